/*
 * Reads the "userId" preference once per instance at construction, passing an empty default, and
 * getToken() returns that user ID.
 */
package com.e1858.building.network.packet;

import com.e1858.building.MjmhApp;

import io.github.valvanex.mylibrary.utils.PreferenceUtils;

/**
 * 以用户ID为参数的网络请求包
 */
public class WithUserIDPacket {
    private final String userID = PreferenceUtils.getString(MjmhApp.getInstance(), "userId", "");

    public final String getToken() {
        return userID;
    }
}
