/*
 * Carries a notification's title, content, type id, order id and number, a check code and a Params
 * object, all through plain getters and setters that store values as given. It implements
 * Serializable, so instances are written out and read back whole, and a non-null Params object is
 * written along with them; that Params object must itself be serializable for this to succeed.
 */
package com.e1858.building.data.bean;

import java.io.Serializable;

public class NotificationBean implements Serializable {
    /**
     * An explicit value keeps the stream id stable across compatible field edits; changing it
     * makes earlier serialized instances fail to load.
     */
    private static final long serialVersionUID = 1L;
    private String title;
    private String content;
    private String typeId;
    private String orderID;
    private String checkCode;
    private String orderNumber;
    private Params params;

    public String getCheckCode() {
        return checkCode;
    }

    public String getContent() {
        return content;
    }

    public String getOrderID() {
        return orderID;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public Params getParams() {
        return params;
    }

    public String getTitle() {
        return title;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setParams(Params params) {
        this.params = params;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    @Override
    public String toString() {
        // params is added through its own toString, and each String field, even when null, appears
        // inside single quotes.
        return "NotificationBean{" +
                "title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", typeId='" + typeId + '\'' +
                ", orderID='" + orderID + '\'' +
                ", checkCode='" + checkCode + '\'' +
                ", orderNumber='" + orderNumber + '\'' +
                ", params=" + params +
                '}';
    }

}
