/*
 * Stand-in for Google Play services' Api (com.google.android.gms.common.api, not on the project's
 * class path). Only a token that GoogleApiClient.Builder.addApi accepts; the app
 * uses it once, for the app-indexing boilerplate in user_info/PersonInfoActivity, which never connects.
 */
package com.google.android.gms.common.api;

public final class Api {
}
