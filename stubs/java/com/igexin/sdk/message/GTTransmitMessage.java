/*
 * Stand-in for the Getui push SDK's GTTransmitMessage (com.igexin.sdk.message, not served by any
 * registry): one transmitted push message with its payload. Serializable so that the PushManager
 * stand-in can pass it to the push intent service in an Intent.
 */
package com.igexin.sdk.message;

import java.io.Serializable;

public class GTTransmitMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    private String appid;
    private String taskId;
    private String messageId;
    private String pkgName;
    private String clientId;
    private byte[] payload;

    public GTTransmitMessage(String appid, String taskId, String messageId, String pkgName,
                             String clientId, byte[] payload) {
        this.appid = appid;
        this.taskId = taskId;
        this.messageId = messageId;
        this.pkgName = pkgName;
        this.clientId = clientId;
        this.payload = payload;
    }

    public String getAppid() {
        return appid;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getClientId() {
        return clientId;
    }

    public byte[] getPayload() {
        return payload;
    }
}
