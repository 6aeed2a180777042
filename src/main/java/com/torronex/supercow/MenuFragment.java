/*
 * Shows the main menu and turns each of its button clicks into one call on the Listener. The
 * greeting and the choice between the sign-in and sign-out button are kept in fields. updateUi
 * copies them onto a view. The setters call it on the current view, and onCreateView calls it on
 * each new view, so a value set while no view exists is applied when the next view is made.
 * setListener has to be called before the first click, since onClick calls mListener without a
 * null check.
 */
package com.torronex.supercow;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The main menu. What the setters give is kept and applied whenever the view is made, since the
 * host reuses one instance across switches.
 */
public class MenuFragment extends Fragment implements View.OnClickListener {
	/**
	 * The play button passes false for hardMode, and nothing in this class passes true.
	 */
	public interface Listener {
		public void onStartGameRequested(boolean hardMode);
		public void onShowAchievementsRequested();
		public void onShowLeaderboardsRequested();
		public void onSignInButtonClicked();
		public void onSignOutButtonClicked();
	}

	Listener mListener = null;
	/**
	 * True shows the sign-in button and hides sign-out, and false does the reverse, so exactly one
	 * of the two is visible after each updateUi.
	 */
	boolean mShowSignIn = true;
	String mGreeting = "";

	/**
	 * Each id here gets this fragment as its click listener, and onClick has a case for each one.
	 */
	private static final int[] CLICKABLES = {
			R.id.play_button, R.id.show_achievements_button, R.id.show_leaderboards_button,
			R.id.sign_in_button, R.id.sign_out_button
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is not attached here, because the fragment manager adds the returned view to
		// the container itself.
		View v = inflater.inflate(R.layout.fragment_menu, container, false);
		for (int i : CLICKABLES) {
			v.findViewById(i).setOnClickListener(this);
		}
		// The new view is passed in because getView() is still null while onCreateView runs.
		updateUi(v);
		return v;
	}

	public void setListener(Listener l) {
		mListener = l;
	}

	public void setShowSignInButton(boolean showSignIn) {
		mShowSignIn = showSignIn;
		// getView() is null before onCreateView and after the view is destroyed. In that case
		// updateUi does nothing and the field carries the value to the next view.
		updateUi(getView());
	}

	public void setGreeting(String greeting) {
		mGreeting = greeting;
		updateUi(getView());
	}

	void updateUi(View v) {
		if (v == null) {
			return;
		}
		((TextView) v.findViewById(R.id.greeting)).setText(mGreeting);
		v.findViewById(R.id.sign_in_button).setVisibility(mShowSignIn ? View.VISIBLE : View.GONE);
		v.findViewById(R.id.sign_out_button).setVisibility(mShowSignIn ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onClick(View view) {
		// Clicks from any id outside CLICKABLES fall through the switch and do nothing.
		switch (view.getId()) {
			case R.id.play_button:
				mListener.onStartGameRequested(false);
				break;
			case R.id.show_achievements_button:
				mListener.onShowAchievementsRequested();
				break;
			case R.id.show_leaderboards_button:
				mListener.onShowLeaderboardsRequested();
				break;
			case R.id.sign_in_button:
				mListener.onSignInButtonClicked();
				break;
			case R.id.sign_out_button:
				mListener.onSignOutButtonClicked();
				break;
		}
	}
}
