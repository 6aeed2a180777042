/*
 * Plain stand-in for a sign-in service API that a client asks for: sign-in services are not
 * rebuilt.
 */
package com.google.android.gms.common.api;

public class Api {
}
