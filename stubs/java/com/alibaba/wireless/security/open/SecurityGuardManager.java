/*
 * Stand-in for SecurityGuard's SecurityGuardManager (com.alibaba.wireless.security.open, a native
 * SDK not served by any registry). The real one reads the mtop app key from an encrypted store; this
 * one holds it in StaticDataStoreComp (stand-in). The key is only printed by the callers.
 */
package com.alibaba.wireless.security.open;

import android.content.Context;

public class SecurityGuardManager {
    private static final Initializer INITIALIZER = new Initializer();
    private static SecurityGuardManager instance;

    private final StaticDataStoreComp staticDataStoreComp = new StaticDataStoreComp();

    private SecurityGuardManager() {
    }

    public static Initializer getInitializer() {
        return INITIALIZER;
    }

    public static synchronized SecurityGuardManager getInstance(Context context) throws SecException {
        if (context == null) {
            throw new SecException("context is null");
        }
        if (instance == null) {
            instance = new SecurityGuardManager();
        }
        return instance;
    }

    public StaticDataStoreComp getStaticDataStoreComp() {
        return staticDataStoreComp;
    }
}
