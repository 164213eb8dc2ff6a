/*
 * Stand-in for Google Play services' AppIndex (com.google.android.gms.appindexing, not on the project's
 * class path). Only the API token that user_info/PersonInfoActivity hands to
 * GoogleApiClient.Builder.addApi (app-indexing boilerplate, never connected).
 */
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.Api;

public final class AppIndex {

    public static final Api API = new Api();

    private AppIndex() {
    }
}
