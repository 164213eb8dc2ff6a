/*
 * Stand-in for SecurityGuard's SecException (com.alibaba.wireless.security.open, not served by any
 * registry): thrown by the SecurityGuardManager stand-in.
 */
package com.alibaba.wireless.security.open;

public class SecException extends Exception {
    public SecException(String message) {
        super(message);
    }
}
