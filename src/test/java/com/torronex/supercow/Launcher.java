/*
 * Prints the first screen as text. It builds MainActivity through the whole start of its lifecycle
 * and runs the main looper for three seconds so that posted work such as the sign-in connect and
 * the game frames gets its turn. Then it prints the title, the text of each shown TextView under
 * the fragment container, whether the banner is shown, and the activity started for result, if
 * any, with its action and request code.
 */
package com.torronex.supercow;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/**
 * The start: builds MainActivity as Android starts it, lets the main looper run a few seconds and
 * prints what the first screen shows. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
	@Test
	public void start() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Advances the looper's clock by three seconds and runs every task that falls due within
		// that time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		System.out.println("== " + activity.getTitle());
		print(activity.findViewById(R.id.fragment_container));
		View banner = activity.findViewById(R.id.adView);
		System.out.println("banner: " + (banner != null && banner.isShown() ? "shown" : "not shown"));
		// peek leaves the started activity in the queue, unlike getNext.
		IntentForResult picker = shadowOf(activity).peekNextStartedActivityForResult();
		System.out.println("sign-in: " + (picker == null ? "none"
				: picker.intent.getAction() + ", request " + picker.requestCode));
	}

	/**
	 * Depth first, in child order. A view that is not shown is skipped together with all its
	 * children. Buttons are TextViews too, so they print under their own class name.
	 */
	private static void print(View v) {
		if (!v.isShown()) {
			return;
		}
		if (v instanceof TextView) {
			String kind = v.getClass().getSimpleName();
			System.out.println(kind + ": " + ((TextView) v).getText());
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i));
			}
		}
	}
}
