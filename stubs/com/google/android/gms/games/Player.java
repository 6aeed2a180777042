/*
 * Plain stand-in for the signed-in games player: sign-in services are not rebuilt.
 */
package com.google.android.gms.games;

public class Player {
	private final String displayName;

	Player(String displayName) {
		this.displayName = displayName;
	}

	public String getDisplayName() {
		return displayName;
	}
}
