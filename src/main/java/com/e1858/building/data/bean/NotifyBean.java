package com.e1858.building.data.bean;

import java.io.Serializable;

/**
 * Holds one listed message: an id, title, int type, order id, content, a creation time kept as a
 * String, a read time of any type and a read flag. It implements Serializable without declaring
 * serialVersionUID, so Java derives the id from the class shape. Adding, removing or retyping a
 * field therefore makes earlier serialized instances fail to load.
 */
public class NotifyBean implements Serializable {
    private String msgId;
    private String title;
    private int type;
    private String orderId;
    private String content;
    private String createTime;
    /**
     * Declared as Object, so it holds whatever value is set with no type check, and toString shows
     * it through that value's own toString.
     */
    private Object readTime;
    private boolean isRead;

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getOrderId() {
        return orderId;
    }

    public Object getReadTime() {
        return readTime;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    /**
     * With the getter named isIsRead and the setter setIsRead, tools that map bean properties from
     * method names see the property as isRead.
     */
    public boolean isIsRead() {
        return isRead;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setReadTime(Object readTime) {
        this.readTime = readTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "NotifyBean{" +
                "msgId='" + msgId + '\'' +
                ", title='" + title + '\'' +
                ", type=" + type +
                ", orderId='" + orderId + '\'' +
                ", content='" + content + '\'' +
                ", createTime='" + createTime + '\'' +
                ", readTime=" + readTime +
                ", isRead=" + isRead +
                '}';
    }

}
