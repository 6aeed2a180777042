/*
 * Small working replacement for the outside games helper code, with the three calls that the app
 * makes.
 */
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

public class BaseGameUtils {
	/**
	 * Starts the result's resolution and returns true when it has one; else shows the fallback
	 * message and returns false.
	 */
	public static boolean resolveConnectionFailure(Activity activity, GoogleApiClient client,
			ConnectionResult result, int requestCode, String fallbackErrorMessage) {
		if (result.hasResolution()) {
			result.startResolutionForResult(activity, requestCode);
			return true;
		}
		makeSimpleDialog(activity, fallbackErrorMessage).show();
		return false;
	}

	/** Shows the sign-in failure message when the user cancelled, else the other-error message. */
	public static void showActivityResultError(Activity activity, int requestCode, int resultCode,
			int signInFailureMessageId, int otherErrorMessageId) {
		int messageId = resultCode == Activity.RESULT_CANCELED ? signInFailureMessageId
				: otherErrorMessageId;
		makeSimpleDialog(activity, activity.getString(messageId)).show();
	}

	public static Dialog makeSimpleDialog(Activity activity, String text) {
		return new AlertDialog.Builder(activity).setMessage(text)
				.setNeutralButton(android.R.string.ok, null).create();
	}
}
