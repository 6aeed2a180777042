/*
 * Hosts the menu and the game sketch in one fragment container and swaps them through listener
 * callbacks, while a separate ads fragment shows or hides the banner. A Google API client is
 * connected in onStart and disconnected in onStop; failed connections start at most one sign-in
 * resolution at a time, and onActivityResult reconnects once sign-in succeeds. Scores reported by
 * the game go through onEnteredScore: checkForAchievements marks threshold flags in the outbox,
 * updateLeaderboards keeps the highest pending score, and pushAccomplishments uploads them when
 * signed in or else saves them to SharedPreferences. The outbox is loaded in onCreate, and
 * onConnected uploads whatever is still pending.
 */
package com.torronex.supercow;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.android.gms.plus.Plus;
import com.google.example.games.basegameutils.BaseGameUtils;

import processing.core.PApplet;

public class MainActivity extends FragmentActivity
		implements MenuFragment.Listener, supercow.Listener, GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener {

	/**
	 * Set while the game fragment is showing; onConnected and onSignOutButtonClicked then leave
	 * the menu fragment untouched.
	 */
	boolean inGame = false;

	MenuFragment mMenuFragment;
	/**
	 * A single game fragment is made in onCreate and reused each time a game starts.
	 */
	supercow mGameFragment;
	AdsFragment mAdsFragment;

	private static final int RC_RESOLVE = 5000;
	/**
	 * Request code for the achievements and leaderboards screens; onActivityResult handles only
	 * RC_SIGN_IN, so their results are ignored.
	 */
	private static final int RC_UNUSED = 5001;
	/**
	 * Matched in onActivityResult to finish the sign-in flow started by resolveConnectionFailure.
	 */
	private static final int RC_SIGN_IN = 9001;

	/**
	 * True while a sign-in resolution is in progress, so further connection failures do not start
	 * a second one.
	 */
	private boolean mResolvingConnectionFailure = false;
	/**
	 * Set by the sign-in button so the next connection failure starts the sign-in flow.
	 */
	private boolean mSignInClicked = false;
	/**
	 * Starts true so the first failed connect launches sign-in on its own; it is cleared after
	 * that first attempt, so later failures need a button click.
	 */
	private boolean mAutoStartSignInFlow = true;

	private GoogleApiClient mGoogleApiClient;

	/**
	 * Gates the debug log lines in the connection callbacks.
	 */
	final boolean ENABLE_DEBUG = true;
	final String TAG = "TanC";

	LinearLayout ll;

  private InterstitialAd interstitial;
	private AdRequest interstitial_adRequest;

	private AdView banner_adView;
	private RelativeLayout adsLayout;
	/**
	 * Pending achievements and score, kept until they can be uploaded; persisted through saveLocal
	 * and loadLocal.
	 */
	AccomplishmentsOutbox mOutbox = new AccomplishmentsOutbox();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The fragments are built anew below, so the saved ones are not restored on top of them.
		super.onCreate(null);

		setContentView(R.layout.activity_main);
		// Loaded before the client connects, so achievements saved while signed out are ready for
		// onConnected to push.
		mOutbox.loadLocal(this);

		// Create the Google Api Client with access to Plus and Games
		mGoogleApiClient = new GoogleApiClient.Builder(this)
				.addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this)
				.addApi(Plus.API).addScope(Plus.SCOPE_PLUS_LOGIN)
				.addApi(Games.API).addScope(Games.SCOPE_GAMES)
				.build();

		// The menu fragment is added first and is what the container shows at launch.
		mMenuFragment = new MenuFragment();
		mMenuFragment.setListener(this);
		mGameFragment = new supercow();
		mGameFragment.setListener(this);
		getSupportFragmentManager().beginTransaction()
				.add(R.id.fragment_container, mMenuFragment).commit();

		mAdsFragment = new AdsFragment();
		getSupportFragmentManager().beginTransaction()
				.add(R.id.fragment_ADcontainer, mAdsFragment).commit();

    // Create an ad.
    interstitial = new InterstitialAd(this);
    interstitial.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
		// Requests from the emulator and from the device named in resources are served as test
		// ads.
		interstitial_adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice(getString(R.string.test_device_id)).build();

    // Load the interstitial ad.
    interstitial.loadAd(interstitial_adRequest);

    interstitial.setAdListener(new AdListener() {
      @Override
			public void onAdLoaded() {
      }
    });
    interstitial.show();
	}

	@Override
	public void onStartGameRequested(boolean hardMode) {
		startGame(hardMode);
	}

	void startGame(boolean hardMode) {
		inGame = true;
		switchToFragment(mGameFragment);
	}

	@Override
	public void onMenuRequested() {
		switchToFragment(mMenuFragment);
		inGame = false;
		mAdsFragment.showAD(View.GONE);
	}

	@Override
	public void onBannerRequest() {
		mAdsFragment.showAD(View.VISIBLE);
	}

	@Override
	public void onBannerDismiss() {
		mAdsFragment.showAD(View.GONE);

	}
	/**
	 * Each click resets the content view and adds a fresh sketch fragment to the container, not
	 * the one held in mGameFragment.
	 */
	public void addButton(String name, final Class targetClass) {
		Button btn = new Button(this);
		btn.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		btn.setText(name);
    btn.setOnClickListener(new Button.OnClickListener() {
      @Override
      public void onClick(View v) {
				MainActivity.this.setContentView(R.layout.activity_main);
				supercow sketch = new supercow();
				sketch.setListener(MainActivity.this);
				MainActivity.this.addProcessingSketch(sketch, R.id.fragment_container);
      }
    });

		ll.addView(btn);
	}

  /**
   * Adds the sketch on top of whatever the container already holds instead of replacing it, with a
   * fade transition.
   */
  public void addProcessingSketch(PApplet processing, int fragmentPosition) {
   		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.add(fragmentPosition, processing);
     	ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
      ft.commit();
  }

	/** Fragment management helpers */
	void switchToFragment(Fragment newFrag) {
		// replace removes the fragment currently in the container, so the menu and the game never
		// show at once.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.fragment_container, newFrag).commit();
	}

	/** Helpers for google plus services and games */

	/** Returns whether or not the user is signed in based on GoogleApiClient's
	 * state. */
	private boolean isSignedIn() {
		// A null check is needed because the client is only built in onCreate.
		return (mGoogleApiClient != null && mGoogleApiClient.isConnected());
	}

	@Override
	protected void onStart() {
		super.onStart();

		if(ENABLE_DEBUG) {
			Log.d(TAG, "onStart(): connecting");
		}

		// Connect the client.
		mGoogleApiClient.connect();
	}

	@Override
	protected void onStop() {
		super.onStop();

		if(ENABLE_DEBUG) {
			Log.d(TAG, "onStop(): disconnecting");
		}

		// Only a connected client is disconnected, since onStart may have left a connection
		// attempt still pending or failed.
		if (mGoogleApiClient.isConnected()) {
			mGoogleApiClient.disconnect();
		}

	}

	@Override
	public void onEnteredScore(int score, boolean showInterstitial) {
		mAdsFragment.showAD(View.VISIBLE);
		// Achievements are checked before updateLeaderboards runs, so the score that
		// checkForAchievements submits is one left pending by an earlier call.
		checkForAchievements(score);
		updateLeaderboards(score);
		// Runs after both updates so the new flags and score are uploaded at once, or saved
		// locally when signed out.
		pushAccomplishments();
    if(showInterstitial) {
      interstitial.show();
			// A new ad is requested right after showing, so the next interstitial can load in the
			// background.
			interstitial.loadAd(interstitial_adRequest);
    }
	}

	/**
	 * Marks the achievements reached by the score in the outbox; signed in, it also submits a
	 * pending score.
	 *
	 * @param score the score just accumulated.
	 */
	void checkForAchievements(int score) {
		// Check if each condition is met; if so, queue the corresponding
		// achievement.
		// Thresholds are cumulative: a score of 60 marks every flag from 5 to 50 in one call.
		// A flag already pending is not marked again.
		if (score >= 5 && !mOutbox.mAchievement_5) {
			mOutbox.mAchievement_5 = true;
			achievementToast(getString(R.string.achievement_5_toast_text));
		}
		if (score >= 10 && !mOutbox.mAchievement_10) {
			mOutbox.mAchievement_10 = true;
			achievementToast(getString(R.string.achievement_10_toast_text));
		}
		if (score >= 15 && !mOutbox.mAchievement_15) {
			mOutbox.mAchievement_15 = true;
			achievementToast(getString(R.string.achievement_15_toast_text));
		}
		if (score >= 20 && !mOutbox.mAchievement_20) {
			mOutbox.mAchievement_20 = true;
			achievementToast(getString(R.string.achievement_20_toast_text));
		}
		if (score >= 30 && !mOutbox.mAchievement_30) {
			mOutbox.mAchievement_30 = true;
			achievementToast(getString(R.string.achievement_30_toast_text));
		}
		if (score >= 40 && !mOutbox.mAchievement_40) {
			mOutbox.mAchievement_40 = true;
			achievementToast(getString(R.string.achievement_40_toast_text));
		}
		if (score >= 50 && !mOutbox.mAchievement_50) {
			mOutbox.mAchievement_50 = true;
			achievementToast(getString(R.string.achievement_50_toast_text));
		}
		if (score >= 75 && !mOutbox.mAchievement_75) {
			mOutbox.mAchievement_75 = true;
			achievementToast(getString(R.string.achievement_75_toast_text));
		}
		if (score >= 100 && !mOutbox.mAchievement_100) {
			mOutbox.mAchievement_100 = true;
			achievementToast(getString(R.string.achievement_100_toast_text));
		}
		if (score >= 150 && !mOutbox.mAchievement_150) {
			mOutbox.mAchievement_150 = true;
			achievementToast(getString(R.string.achievement_150_toast_text));
		}
		if (score >= 200 && !mOutbox.mAchievement_200) {
			mOutbox.mAchievement_200 = true;
			achievementToast(getString(R.string.achievement_200_toast_text));
		}
		if (score >= 300 && !mOutbox.mAchievement_300) {
			mOutbox.mAchievement_300 = true;
			achievementToast(getString(R.string.achievement_300_toast_text));
		}
		if (score >= 400 && !mOutbox.mAchievement_400) {
			mOutbox.mAchievement_400 = true;
			achievementToast(getString(R.string.achievement_400_toast_text));
		}
		if (score >= 500 && !mOutbox.mAchievement_500) {
			mOutbox.mAchievement_500 = true;
			achievementToast(getString(R.string.achievement_500_toast_text));
		}
		// A pending score is any value of 0 or more; resetting it to -1 after submitting keeps the
		// same score from being sent twice.
		if (isSignedIn() && mOutbox.mScore >= 0) {
			Games.Leaderboards.submitScore(mGoogleApiClient,
					getString(R.string.leaderboard),
					mOutbox.mScore);
			mOutbox.mScore = -1;
		}
	}

	/**
	 * Unlocks directly when signed in, or else only shows a toast; nothing is queued in the
	 * outbox, so a signed-out unlock is not retried later.
	 */
	void unlockAchievement(int achievementId, String fallbackString) {
		if (isSignedIn()) {
			Games.Achievements.unlock(mGoogleApiClient, getString(achievementId));
		} else {
			Toast.makeText(this, getString(R.string.achievement) + ": "
							+ fallbackString,
					Toast.LENGTH_LONG).show();
		}
	}

	void achievementToast(String achievement) {
		// Only show toast if not signed in.  If signed in, the standard Google Play
		// toasts will appear, so we don't need to show our own.
		if (!isSignedIn()) {
			Toast.makeText(this,
							getString(R.string.achievement) + ": " + achievement,
					Toast.LENGTH_LONG).show();
		}
	}

	void pushAccomplishments() {
		// Signed out, the flags stay set and are written to preferences, so onConnected can push
		// them later.
		if (!isSignedIn()) {
			// can't push to the cloud, so save locally
			mOutbox.saveLocal(this);
			return;
		}
		if (mOutbox.mAchievement_5) {
			Games.Achievements.unlock(mGoogleApiClient, getString(R.string.achievement_5));
			// Each flag is cleared once unlocked, so later pushes do not send it again.
			mOutbox.mAchievement_5 = false;
		}
		if (mOutbox.mAchievement_10) {
			Games.Achievements.unlock(mGoogleApiClient, getString(R.string.achievement_10));
			mOutbox.mAchievement_10 = false;
		}
		if (mOutbox.mAchievement_15) {
			Games.Achievements.unlock(mGoogleApiClient, getString(R.string.achievement_15));
			mOutbox.mAchievement_15 = false;
		}
		if (mOutbox.mAchievement_20) {
			Games.Achievements.unlock(mGoogleApiClient, getString(R.string.achievement_20));
			mOutbox.mAchievement_20 = false;
		}
		if (mOutbox.mAchievement_30) {
			Games.Achievements.unlock(mGoogleApiClient, getString(R.string.achievement_30));
			mOutbox.mAchievement_30 = false;
		}
		if (mOutbox.mAchievement_40) {
			Games.Achievements.unlock(mGoogleApiClient, getString(R.string.achievement_40));
			mOutbox.mAchievement_40 = false;
		}
		if (mOutbox.mAchievement_50) {
			Games.Achievements.unlock(mGoogleApiClient, getString(R.string.achievement_50));
			mOutbox.mAchievement_50 = false;
		}
		if (mOutbox.mAchievement_75) {
			Games.Achievements.unlock(mGoogleApiClient, getString(R.string.achievement_75));
			mOutbox.mAchievement_75 = false;
		}
		if (mOutbox.mAchievement_100) {
			Games.Achievements.unlock(mGoogleApiClient, getString(R.string.achievement_100));
			mOutbox.mAchievement_100 = false;
		}
		if (mOutbox.mAchievement_150) {
			Games.Achievements.unlock(mGoogleApiClient, getString(R.string.achievement_150));
			mOutbox.mAchievement_150 = false;
		}
		if (mOutbox.mAchievement_200) {
			Games.Achievements.unlock(mGoogleApiClient, getString(R.string.achievement_200));
			mOutbox.mAchievement_200 = false;
		}
		if (mOutbox.mAchievement_300) {
			Games.Achievements.unlock(mGoogleApiClient, getString(R.string.achievement_300));
			mOutbox.mAchievement_300 = false;
		}
		if (mOutbox.mAchievement_400) {
			Games.Achievements.unlock(mGoogleApiClient, getString(R.string.achievement_400));
			mOutbox.mAchievement_400 = false;
		}
		if (mOutbox.mAchievement_500) {
			Games.Achievements.unlock(mGoogleApiClient, getString(R.string.achievement_500));
			mOutbox.mAchievement_500 = false;
		}
		if (mOutbox.mScore >= 0) {
			Games.Leaderboards.submitScore(mGoogleApiClient, getString(R.string.leaderboard), mOutbox.mScore);
			mOutbox.mScore = -1;
		}
		// Persists the cleared flags and score, so loadLocal on the next launch does not queue
		// them again.
		mOutbox.saveLocal(this);
	}

	/** Keeps the highest score in the outbox for submission. */
	void updateLeaderboards(int score) {
		if (mOutbox.mScore < score) {
			mOutbox.mScore = score;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		switch (requestCode) {
			case RC_SIGN_IN:
				// Both flags are cleared whatever the result, so a later connection failure can
				// start a new resolution.
				mSignInClicked = false;
				mResolvingConnectionFailure = false;
				if (resultCode == RESULT_OK) {
					// Reconnects after a successful sign-in; onConnected then greets the player
					// and pushes pending accomplishments.
					mGoogleApiClient.connect();
				} else {
					BaseGameUtils.showActivityResultError(this,
							requestCode, resultCode, R.string.signin_failure,
							R.string.signin_other_error);
				}

				break;
		}

	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionresult) {

		if(ENABLE_DEBUG) {
			Log.d(TAG, "onConnectionFailed(): attempting to resolve");
		}

		// resolveConnectionFailure may start the sign-in activity, and its result arrives later in
		// onActivityResult.
		if (mResolvingConnectionFailure) {
			// Already resolving
			if (ENABLE_DEBUG) {
				Log.d(TAG, "onConnectionFailed(): already resolving");
			}
			return;
		}

		// If the sign in button was clicked or if auto sign-in is enabled,
		// launch the sign-in flow
		if (mSignInClicked
				|| mAutoStartSignInFlow) {
			// Clearing both triggers means only a click can start the next sign-in after this
			// attempt.
			mAutoStartSignInFlow = false;
			mSignInClicked = false;
			mResolvingConnectionFailure = true;

			// Attempt to resolve the connection failure using BaseGameUtils.
			if (!BaseGameUtils.resolveConnectionFailure(this,
					mGoogleApiClient, connectionresult,
					RC_SIGN_IN, getString(R.string.signin_other_error))) {
				// The resolution did not start, so the flag is cleared so that later failures are
				// not ignored.
				mResolvingConnectionFailure = false;
			}
		}
	}

	@Override
	public void onConnected(Bundle connectionHint) {

		if (!inGame) {
			// Show sign-out button on main menu
			mMenuFragment.setShowSignInButton(false);
		}

		// Greet the player by name
		Player p = Games.Players.getCurrentPlayer(mGoogleApiClient);
		String displayName;
		// Falls back to a placeholder name when no current player is returned.
		if (p == null) {
			Log.w(TAG, "mGamesClient.getCurrentPlayer() is NULL!");
			displayName = "???";
		} else {
			displayName = p.getDisplayName();
		}
		if (!inGame) {
			mMenuFragment.setGreeting("Hello, " + displayName);
		}

		// if we have accomplishments to push, push them
		if (!mOutbox.isEmpty()) {
			pushAccomplishments();
			Toast.makeText(this,
							getString(R.string.your_progress_will_be_uploaded),
					Toast.LENGTH_LONG).show();
		}

	}

	@Override
	public void onConnectionSuspended(int cause) {

		if(ENABLE_DEBUG) {
			Log.d(TAG, "onConnectionSuspended(): attempting to connect");
		}

		//Attempt to reconnect
		mGoogleApiClient.connect();
	}

	@Override
	public void onShowAchievementsRequested() {
		if (isSignedIn()) {
			startActivityForResult(Games.Achievements.getAchievementsIntent(mGoogleApiClient),
					RC_UNUSED);
		} else {
			// Signed out, a dialog is shown instead of the Play screen.
			BaseGameUtils.makeSimpleDialog(this, getString(R.string.achievements_not_available)).show();
		}
	}

	@Override
	public void onShowLeaderboardsRequested() {
		if (isSignedIn()) {
			startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(mGoogleApiClient),
					RC_UNUSED);
		} else {
			BaseGameUtils.makeSimpleDialog(this, getString(R.string.leaderboards_not_available)).show();
		}
	}

	@Override
	public void onSignInButtonClicked() {

		// start the sign-in flow
		mSignInClicked = true;
		// Once set, a failed connect starts the sign-in flow in onConnectionFailed even after the
		// automatic attempt has been used.
		mGoogleApiClient.connect();

	}

	@Override
	public void onSignOutButtonClicked() {

		// sign out
		mSignInClicked = false;
		// Signing out runs before disconnect, while the client may still be connected.
		Games.signOut(mGoogleApiClient);
		if (mGoogleApiClient.isConnected()) {
			mGoogleApiClient.disconnect();
		}

		if (!inGame) {
			// show sign-in button on main menu
			mMenuFragment.setShowSignInButton(true);
		}
	}
  
	/**
	 * Holds one flag per score threshold, set by checkForAchievements and cleared by
	 * pushAccomplishments, plus a pending score where -1 means none.
	 */
	class AccomplishmentsOutbox {
		boolean mAchievement_5 = false;
		boolean mAchievement_10 = false;
		boolean mAchievement_15 = false;
		boolean mAchievement_20 = false;
		boolean mAchievement_30 = false;
		boolean mAchievement_40 = false;
		boolean mAchievement_50 = false;
		boolean mAchievement_75 = false;
		boolean mAchievement_100 = false;
		boolean mAchievement_150 = false;
		boolean mAchievement_200 = false;
		boolean mAchievement_300 = false;
		boolean mAchievement_400 = false;
		boolean mAchievement_500 = false;

		int mScore = -1;

		boolean isEmpty() {
			// Empty means no flag is set and no score is pending; onConnected uses this to decide
			// whether to push.
			return !mAchievement_5 && !mAchievement_10 && !mAchievement_15 && !mAchievement_20 && !mAchievement_30 && !mAchievement_40 && !mAchievement_50 && !mAchievement_75 && !mAchievement_100 && !mAchievement_150 && !mAchievement_200 && !mAchievement_300 && !mAchievement_400 && !mAchievement_500 &&
					mScore < 0;
		}

		public void saveLocal(Context ctx) {
			SharedPreferences.Editor editor = ctx.getSharedPreferences(supercow.PREFS_NAME,
					Context.MODE_PRIVATE).edit();
			editor.putBoolean("achievement_5", mAchievement_5);
			editor.putBoolean("achievement_10", mAchievement_10);
			editor.putBoolean("achievement_15", mAchievement_15);
			editor.putBoolean("achievement_20", mAchievement_20);
			editor.putBoolean("achievement_30", mAchievement_30);
			editor.putBoolean("achievement_40", mAchievement_40);
			editor.putBoolean("achievement_50", mAchievement_50);
			editor.putBoolean("achievement_75", mAchievement_75);
			editor.putBoolean("achievement_100", mAchievement_100);
			editor.putBoolean("achievement_150", mAchievement_150);
			editor.putBoolean("achievement_200", mAchievement_200);
			editor.putBoolean("achievement_300", mAchievement_300);
			editor.putBoolean("achievement_400", mAchievement_400);
			editor.putBoolean("achievement_500", mAchievement_500);
			editor.putInt("score", mScore);
			// commit writes synchronously, so the saved state is on disk before the method
			// returns.
			editor.commit();
		}

		public void loadLocal(Context ctx) {
			SharedPreferences prefs = ctx.getSharedPreferences(supercow.PREFS_NAME,
					Context.MODE_PRIVATE);
			// The keys must match saveLocal exactly; a first run finds none and gets false flags
			// and a score of -1, which makes the outbox empty.
			mAchievement_5 = prefs.getBoolean("achievement_5", false);
			mAchievement_10 = prefs.getBoolean("achievement_10", false);
			mAchievement_15 = prefs.getBoolean("achievement_15", false);
			mAchievement_20 = prefs.getBoolean("achievement_20", false);
			mAchievement_30 = prefs.getBoolean("achievement_30", false);
			mAchievement_40 = prefs.getBoolean("achievement_40", false);
			mAchievement_50 = prefs.getBoolean("achievement_50", false);
			mAchievement_75 = prefs.getBoolean("achievement_75", false);
			mAchievement_100 = prefs.getBoolean("achievement_100", false);
			mAchievement_150 = prefs.getBoolean("achievement_150", false);
			mAchievement_200 = prefs.getBoolean("achievement_200", false);
			mAchievement_300 = prefs.getBoolean("achievement_300", false);
			mAchievement_400 = prefs.getBoolean("achievement_400", false);
			mAchievement_500 = prefs.getBoolean("achievement_500", false);
			mScore = prefs.getInt("score", -1);
		}
	}

	public static class AdFragment extends Fragment {
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			return inflater.inflate(R.layout.fragment_ad, container, false);
		}

		@Override
		public void onActivityCreated(Bundle bundle) {
			super.onActivityCreated(bundle);
			// The view exists only after onCreateView, so the ad is looked up and loaded here.
			AdView adView = getView().findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		}
	}

}
