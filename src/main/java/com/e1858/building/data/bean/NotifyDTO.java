/*
 * Pairs a message count with a list of NotifyBean entries and is Serializable, so the list and its
 * elements are written out along with it.
 */
package com.e1858.building.data.bean;

import java.io.Serializable;
import java.util.List;

public class NotifyDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Set separately from messageList; nothing here keeps it equal to the list's size.
     */
    private int messageCount;
    private List<NotifyBean> messageList;

    public int getMessageCount() {
        return messageCount;
    }

    public List<NotifyBean> getMessageList() {
        return messageList;
    }

    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }

    public void setMessageList(List<NotifyBean> messageList) {
        this.messageList = messageList;
    }

    @Override
    public String toString() {
        return "NotifyDTO{" +
                "messageCount=" + messageCount +
                ", messageList=" + messageList +
                '}';
    }
}
