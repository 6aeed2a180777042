/*
 * Plain stand-in for a sign-in service scope: sign-in services are not rebuilt.
 */
package com.google.android.gms.common.api;

public class Scope {
	public final String name;

	public Scope(String name) {
		this.name = name;
	}
}
