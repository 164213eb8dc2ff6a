/*
 * Base for the token-bearing request packets. Each instance reads the "token" preference through
 * PreferenceUtils once, at construction, before any subclass constructor body runs.
 */
package com.e1858.building.network.packet;

import com.e1858.building.MjmhApp;

import io.github.valvanex.mylibrary.utils.PreferenceUtils;

public class WithTokenPacket {
    private final String token = PreferenceUtils.getString(MjmhApp.getInstance(), "token", "");

    public final String getToken() {
        return token;
    }
}
