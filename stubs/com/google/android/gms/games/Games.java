/*
 * Plain stand-in for the games service: sign-in services are not rebuilt. It writes a log line for
 * each unlock and score.
 */
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;

public final class Games {
	private static final String TAG = "Games";
	public static final Api API = new Api();
	public static final Scope SCOPE_GAMES = new Scope("games");

	/** Forgets the chosen account, so the next connect fails until one is chosen again. */
	public static void signOut(GoogleApiClient client) {
		client.account = null;
	}

	public static final class Achievements {
		public static void unlock(GoogleApiClient client, String id) {
			Log.i(TAG, "unlock " + id);
		}

		public static Intent getAchievementsIntent(GoogleApiClient client) {
			return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS");
		}
	}

	public static final class Leaderboards {
		public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
			Log.i(TAG, "score " + leaderboardId + " " + score);
		}

		public static Intent getAllLeaderboardsIntent(GoogleApiClient client) {
			return new Intent("com.google.android.gms.games.SHOW_LEADERBOARDS");
		}
	}

	public static final class Players {
		public static Player getCurrentPlayer(GoogleApiClient client) {
			return client.isConnected() ? new Player(client.account) : null;
		}
	}
}
