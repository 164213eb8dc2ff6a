/*
 * Stand-in for the Getui push SDK's GTCmdMessage (com.igexin.sdk.message, not served by any
 * registry): the result of a push command. The app only names it as a callback parameter type and
 * the PushManager stand-in sends no commands, so it carries nothing.
 */
package com.igexin.sdk.message;

import java.io.Serializable;

public class GTCmdMessage implements Serializable {
    private static final long serialVersionUID = 1L;
}
