/*
 * Plain stand-in for the ad service's banner: ad services are not rebuilt. It is a plain view that
 * a layout can inflate; a load only writes a log line.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
		Log.i("AdView", "banner loaded for test devices " + request.testDevices);
	}
}
