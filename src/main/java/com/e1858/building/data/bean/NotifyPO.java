/*
 * Holds three int status codes for a service worker (registration type, a message flag and
 * real-name check state) and is Serializable with a fixed version id.
 */
package com.e1858.building.data.bean;

import java.io.Serializable;

public class NotifyPO implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 服务人员注册类型，1为独立接单，2为大用户工程师，3为水管家工程师
     */
    private int workerType;
    /**
     * 是否有消息0:=否，1=是
     */
    private int messageCount;
    /**
     *  工程师实名认证状态 0：没有进入流程，1：审核中，3：驳回，5：未认证
     */
    private int realNameAuthState;

    public int getMessageCount() {
        return messageCount;
    }

    public int getRealNameAuthState() {
        return realNameAuthState;
    }

    public int getWorkerType() {
        return workerType;
    }

    /**
     * Setters store any int without checking it against the codes listed on the fields, so an
     * unlisted code passes through unchanged.
     */
    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }

    public void setRealNameAuthState(int realNameAuthState) {
        this.realNameAuthState = realNameAuthState;
    }

    public void setWorkerType(int workerType) {
        this.workerType = workerType;
    }
}
