/*
 * Stand-in for the AlibabaSDK core's Environment enum (com.alibaba.sdk.android, not served by any
 * registry): the server environment. Only ONLINE is named by the callers.
 */
package com.alibaba.sdk.android;

public enum Environment {
    ONLINE
}
