/*
 * Plain stand-in for the sign-in service's client: sign-in services are not rebuilt. connect()
 * answers on the main looper: connected once an account is chosen, else failed with a resolution
 * that chooses one. The chosen account is kept here.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {
	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);

		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	/** The chosen account's name, or null while none is chosen. */
	public String account;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private ConnectionCallbacks callbacks;
	private OnConnectionFailedListener failedListener;
	private boolean connected = false;

	public void connect() {
		handler.post(new Runnable() {
			public void run() {
				if (connected) {
					return;
				}
				if (account == null) {
					failedListener.onConnectionFailed(new ConnectionResult(GoogleApiClient.this));
				} else {
					connected = true;
					callbacks.onConnected(null);
				}
			}
		});
	}

	public void disconnect() {
		connected = false;
	}

	public boolean isConnected() {
		return connected;
	}

	public static class Builder {
		private final GoogleApiClient client = new GoogleApiClient();

		public Builder(Context context) {
		}

		public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
			client.callbacks = callbacks;
			return this;
		}

		public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
			client.failedListener = listener;
			return this;
		}

		public Builder addApi(Api api) {
			return this;
		}

		public Builder addScope(Scope scope) {
			return this;
		}

		public GoogleApiClient build() {
			return client;
		}
	}
}
