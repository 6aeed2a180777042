/*
 * Plain stand-in for a failed sign-in connection: sign-in services are not rebuilt. Its resolution
 * stands for the account picker: it chooses the account and starts an intent for result.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public class ConnectionResult {
	private final GoogleApiClient client;

	public ConnectionResult(GoogleApiClient client) {
		this.client = client;
	}

	public boolean hasResolution() {
		return client != null;
	}

	public void startResolutionForResult(Activity activity, int requestCode) {
		client.account = "Player";
		activity.startActivityForResult(new Intent("com.google.android.gms.common.CHOOSE_ACCOUNT"), requestCode);
	}
}
