/*
 * Plain stand-in for the ad service's listener: ad services are not rebuilt.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}
}
