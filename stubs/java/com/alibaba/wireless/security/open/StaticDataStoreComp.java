/*
 * Stand-in for SecurityGuard's static data store component (returned by
 * SecurityGuardManager.getStaticDataStoreComp(); SecurityGuard is a native SDK not served by any
 * registry). It holds this build's app keys in plain form instead of an encrypted image.
 */
package com.alibaba.wireless.security.open;

public class StaticDataStoreComp {
    private static final String[] APP_KEYS = {"stub-appkey"};

    /** authCode is not used: the keys here are not encrypted. */
    public String getAppKeyByIndex(int index, String authCode) throws SecException {
        if (index < 0 || index >= APP_KEYS.length) {
            throw new SecException("no app key at index " + index);
        }
        return APP_KEYS[index];
    }
}
