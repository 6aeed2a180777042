/*
 * Tests the sign-in flow from the activity's start. The sign-in at start opens the account picker,
 * and each test answers it with a result code or feeds in a failed connection directly. It then
 * checks the greeting, which of the sign-in and sign-out buttons is shown, dialogs, and whether
 * the picker is opened again.
 */
package com.torronex.supercow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The sign-in flow of MainActivity, from its start, answered as the account picker would. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
	@Test
	public void autoSignInOpensThePickerOnceThenOnlyAClickDoes() {
		ActivityController<MainActivity> controller = Host.start();
		MainActivity activity = controller.get();
		// The picker answer chooses the account named Player, and the reconnect that follows
		// greets that player.
		Host.answerSignIn(activity, Activity.RESULT_OK);
		assertEquals("Hello, Player", ((TextView) activity.findViewById(R.id.greeting)).getText().toString());
		assertEquals(View.GONE, activity.findViewById(R.id.sign_in_button).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.sign_out_button).getVisibility());

		Host.click(activity, R.id.sign_out_button);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.sign_in_button).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.sign_out_button).getVisibility());

		// A full stop and restart after signing out opens no picker: the automatic sign-in does
		// not come back, and only the button starts it.
		controller.pause().stop().restart().start().resume();
		Host.idle(100);
		// getNext removes what it returns, so null here means nothing new was started since the
		// last check.
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		Host.click(activity, R.id.sign_in_button);
		assertNotNull(shadowOf(activity).getNextStartedActivityForResult());
	}

	@Test
	public void cancelledSignInShowsTheFailureDialog() {
		MainActivity activity = Host.start().get();
		Host.answerSignIn(activity, Activity.RESULT_CANCELED);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.signin_failure), shadowOf(dialog).getMessage().toString());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.sign_in_button).getVisibility());
	}

	@Test
	public void aSecondFailureWhileThePickerIsOpenDoesNothing() {
		MainActivity activity = Host.start().get();
		// Takes the picker opened at start off the queue, so the null check below sees only new
		// starts.
		assertNotNull(shadowOf(activity).getNextStartedActivityForResult());
		// A ConnectionResult with no client has no resolution. While the first picker is still
		// open, the failure opens neither a second picker nor a dialog.
		activity.onConnectionFailed(new ConnectionResult(null));
		Host.idle(100);
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
