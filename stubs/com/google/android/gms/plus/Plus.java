/*
 * Plain stand-in for the social sign-in API that the client asks for: sign-in services are not
 * rebuilt.
 */
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

public final class Plus {
	public static final Api API = new Api();
	public static final Scope SCOPE_PLUS_LOGIN = new Scope("plus.login");
}
