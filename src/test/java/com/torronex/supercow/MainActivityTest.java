/*
 * Tests MainActivity from the outside, through Host. Each test clicks the menu, taps the game or
 * answers the sign-in picker, then checks the shown fragments, the banner's visibility, dialogs,
 * toasts, the outbox, and the log lines that the ads and games code writes. ShadowLog keeps every
 * line a test writes, so the counts below include lines from the activity's start.
 */
package com.torronex.supercow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The jobs that MainActivity joins, from its start, by clicks on the menu and taps on the game. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Returns just the message text for the tag, in the order it was logged.
	 */
	static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	/**
	 * Returns the fragment the manager currently holds for that container id.
	 */
	static Fragment shown(MainActivity activity, int container) {
		return activity.getSupportFragmentManager().findFragmentById(container);
	}

	static int bannerVisibility(MainActivity activity) {
		return activity.findViewById(R.id.adView).getVisibility();
	}

	@Test
	public void startShowsTheMenuTheBannerAndAnInterstitial() {
		ActivityController<MainActivity> controller = Host.start();
		MainActivity activity = controller.get();
		assertTrue(shown(activity, R.id.fragment_container) instanceof MenuFragment);
		assertTrue(shown(activity, R.id.fragment_ADcontainer) instanceof AdsFragment);
		assertTrue(activity.findViewById(R.id.adView).isShown());
		assertTrue(logs("InterstitialAd").contains("show interstitial"));

		// After the recreate, exactly two fragments must be held: the menu and the banner restored
		// from saved state, with no second pair added beside them.
		controller.recreate();
		assertEquals(2, controller.get().getSupportFragmentManager().getFragments().size());
	}

	@Test
	public void signedOutAchievementsAndLeaderboardsShowDialogs() {
		MainActivity activity = Host.start().get();
		Host.click(activity, R.id.show_achievements_button);
		assertEquals(activity.getString(R.string.achievements_not_available),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		Host.click(activity, R.id.show_leaderboards_button);
		assertEquals(activity.getString(R.string.leaderboards_not_available),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void signedInAchievementsAndLeaderboardsStartTheirScreensUntilStopped() {
		ActivityController<MainActivity> controller = Host.start();
		MainActivity activity = controller.get();
		// The start already opened the sign-in picker, and answering it with RESULT_OK leaves the
		// activity signed in for the clicks that follow.
		Host.answerSignIn(activity, Activity.RESULT_OK);
		Host.click(activity, R.id.show_achievements_button);
		IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals("com.google.android.gms.games.SHOW_ACHIEVEMENTS", screen.intent.getAction());
		// This is the request code the activity gives the achievements screen.
		assertEquals(5001, screen.requestCode);
		Host.click(activity, R.id.show_leaderboards_button);
		screen = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals("com.google.android.gms.games.SHOW_LEADERBOARDS", screen.intent.getAction());

		// After stopping, the same click gives the not-available dialog again, so a stopped
		// activity counts as signed out.
		controller.pause().stop();
		Host.click(activity, R.id.show_achievements_button);
		assertEquals(activity.getString(R.string.achievements_not_available),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void scoreBoardMenuButtonBringsTheMenuBackWithoutBanner() {
		MainActivity activity = Host.start().get();
		supercow sketch = Host.play(activity);
		Host.playToGameOver(sketch);
		assertEquals(View.VISIBLE, bannerVisibility(activity));
		// Per the test name, 70% of the width and 80% of the height is the menu button on the
		// score board; 30% is the restart button.
		Host.tap(sketch, sketch.width * 70 / 100f, sketch.height * 8 / 10f);
		// Gives the fragment switch time to commit before the container is checked.
		Host.idle(200);
		assertTrue(shown(activity, R.id.fragment_container) instanceof MenuFragment);
		assertEquals(View.GONE, bannerVisibility(activity));
	}

	@Test
	public void bannerRequestsShowAndHideTheBanner() {
		MainActivity activity = Host.start().get();
		activity.onBannerDismiss();
		assertEquals(View.GONE, bannerVisibility(activity));
		activity.onBannerRequest();
		assertEquals(View.VISIBLE, bannerVisibility(activity));
	}

	@Test
	public void signedInScoreUnlocksReachedAchievementsAndEmptiesTheOutbox() {
		MainActivity activity = Host.start().get();
		Host.answerSignIn(activity, Activity.RESULT_OK);
		// With a score of 60, the levels 5 through 50 are all reached and 75 is not. So exactly
		// those seven unlocks are logged, and the outbox is emptied once they are sent.
		activity.onEnteredScore(60, false);
		List<String> games = logs("Games");
		for (int level : new int[] {5, 10, 15, 20, 30, 40, 50}) {
			assertTrue(games.contains("unlock achievement_" + level));
		}
		assertFalse(games.contains("unlock achievement_75"));
		assertTrue(games.contains("score leaderboard 60"));
		assertTrue(activity.mOutbox.isEmpty());
	}

	@Test
	public void signedOutAchievementsAndBestScoreAreSavedAndPushedByTheNextSignIn() {
		MainActivity activity = Host.start().get();
		// Signed out, a score of 12 reaches the level-10 achievement. Its toast is the latest, and
		// the unlock waits in the outbox.
		activity.onEnteredScore(12, false);
		assertEquals(activity.getString(R.string.achievement) + ": "
				+ activity.getString(R.string.achievement_10_toast_text), ShadowToast.getTextOfLatestToast());
		// A lower score of 8 does not replace the best score of 12 kept in the outbox.
		activity.onEnteredScore(8, false);
		assertEquals(12, activity.mOutbox.mScore);

		// A fresh activity reads back the 12, so the outbox outlives the activity that filled it.
		// The next sign-in then sends it.
		MainActivity next = Host.start().get();
		assertEquals(12, next.mOutbox.mScore);
		Host.answerSignIn(next, Activity.RESULT_OK);
		assertTrue(logs("Games").contains("score leaderboard 12"));
		assertTrue(logs("Games").contains("unlock achievement_10"));
		assertEquals(next.getString(R.string.your_progress_will_be_uploaded), ShadowToast.getTextOfLatestToast());
		assertTrue(next.mOutbox.isEmpty());
	}

	@Test
	public void everyFifthGameOverShowsAnInterstitialAndLoadsTheNext() {
		MainActivity activity = Host.start().get();
		supercow sketch = Host.play(activity);
		Host.playToGameOver(sketch);
		for (int game = 2; game <= 5; game++) {
			assertEquals(1, Collections.frequency(logs("InterstitialAd"), "show interstitial"));
			Host.tap(sketch, sketch.width * 30 / 100f, sketch.height * 8 / 10f);
			Host.tap(sketch, 1, 1);
			Host.idle(3000);
			assertEquals(GameState.GameOver, sketch.gamestate);
		}
		assertEquals(2, Collections.frequency(logs("InterstitialAd"), "show interstitial"));
		assertEquals(2, Collections.frequency(logs("InterstitialAd"), "load interstitial"));
	}

	@Test
	public void addButtonShowsANewSketchThatPlays() {
		MainActivity activity = Host.start().get();
		// addButton adds to ll, so a fresh empty layout is given here to make the new button child
		// 0.
		activity.ll = new LinearLayout(activity);
		activity.addButton("Play", supercow.class);
		activity.ll.getChildAt(0).performClick();
		Host.idle(200);
		Fragment sketch = shown(activity, R.id.fragment_container);
		assertTrue(sketch instanceof supercow);
		// The click shows a new sketch, not the instance the activity keeps in mGameFragment.
		assertNotSame(activity.mGameFragment, sketch);
		Host.playToGameOver((supercow) sketch);
		// The cow falls without passing an obstacle, so the score is 0 and the kept best score
		// stays 0.
		assertEquals(0, activity.mOutbox.mScore);
	}
}
