package com.torronex.supercow;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** Starts the app as Android does and drives it by clicks and taps, with the main looper's clock. */
final class Host {
	static ActivityController<MainActivity> start() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		idle(100);
		return controller;
	}

	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle(100);
	}

	/** Answers the account picker that the sign-in flow opened. */
	static void answerSignIn(Activity activity, int resultCode) {
		IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
		shadowOf(activity).receiveResult(picker.intent, resultCode, null);
		idle(100);
	}

	/** Shows the game with the menu's play button and lets the sketch set itself up. */
	static supercow play(MainActivity activity) {
		click(activity, R.id.play_button);
		idle(100);
		return activity.mGameFragment;
	}

	static void tap(supercow sketch, float x, float y) {
		long now = SystemClock.uptimeMillis();
		sketch.getView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	/** Taps the play button, then once more to start play. */
	static void startPlay(supercow sketch) {
		tap(sketch, sketch.width / 2f, sketch.height / 2f);
		tap(sketch, 1, 1);
	}

	/** Starts play and lets the cow fall off the screen, then lets the host hear the score. */
	static void playToGameOver(supercow sketch) {
		startPlay(sketch);
		idle(3000);
	}
}
