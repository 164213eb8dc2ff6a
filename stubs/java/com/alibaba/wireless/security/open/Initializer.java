/*
 * Stand-in for SecurityGuard's initializer component (returned by
 * SecurityGuardManager.getInitializer(); SecurityGuard is a native SDK not served by any registry).
 * Nothing native is loaded here, so initialising always succeeds (0).
 */
package com.alibaba.wireless.security.open;

import android.content.Context;

public class Initializer {

    /** 0 = initialised. */
    public int initialize(Context context) throws SecException {
        if (context == null) {
            throw new SecException("context is null");
        }
        return 0;
    }
}
