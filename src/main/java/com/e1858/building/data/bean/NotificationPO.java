/*
 * Holds one notification record: an id, title, content, an int type, a link, an order id, an
 * orders-info string, a list of JumpInfo entries and a creation time as a long. Getters return the
 * stored references directly, so a caller that gets the jump list and changes it also changes this
 * object's list. Unlike NotificationBean, this class does not implement Serializable, and it keeps
 * typeId as an int rather than a String.
 */
package com.e1858.building.data.bean;

import java.util.List;

public class NotificationPO {
    private String msgId;
    private String title;
    private String content;
    private int typeId;
    private String linkUrl;
    private String orderId;
    private String ordersInfo;
    private List<JumpInfo> jumpInfo;
    /**
     * A primitive long, so an unset time reads as 0 rather than null; this class does not fix its
     * unit.
     */
    private long createTime;

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public List<JumpInfo> getJumpInfo() {
        return jumpInfo;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrdersInfo() {
        return ordersInfo;
    }

    public String getTitle() {
        return title;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setJumpInfo(List<JumpInfo> jumpInfo) {
        this.jumpInfo = jumpInfo;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrdersInfo(String ordersInfo) {
        this.ordersInfo = ordersInfo;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    @Override
    public String toString() {
        // jumpInfo prints through the list's own toString, so each JumpInfo element appears via
        // its toString.
        return "NotificationPO{" +
                "msgId='" + msgId + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", typeId=" + typeId +
                ", linkUrl='" + linkUrl + '\'' +
                ", orderId='" + orderId + '\'' +
                ", ordersInfo='" + ordersInfo + '\'' +
                ", jumpInfo=" + jumpInfo +
                ", createTime=" + createTime +
                '}';
    }

}
