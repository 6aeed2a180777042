package com.torronex.supercow;

/**
 * The banner fragment, with the banner's visibility set by the host.
 */
public class AdsFragment extends MainActivity.AdFragment {
	public void showAD(int visibility) {
		getView().findViewById(R.id.adView).setVisibility(visibility);
	}
}
