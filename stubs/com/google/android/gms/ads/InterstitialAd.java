/*
 * Plain stand-in for the ad service's full-screen ad: ad services are not rebuilt. A load marks its
 * test ad ready at once and tells the listener; show() shows it once it is ready, as often as asked;
 * each writes a log line.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
	private static final String TAG = "InterstitialAd";
	private String adUnitId;
	private AdListener listener;
	private boolean loaded = false;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		loaded = true;
		Log.i(TAG, "load " + adUnitId);
		if (listener != null) {
			listener.onAdLoaded();
		}
	}

	public void show() {
		if (loaded) {
			Log.i(TAG, "show " + adUnitId);
		}
	}
}
