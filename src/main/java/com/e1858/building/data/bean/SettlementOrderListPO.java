/*
 * Holds one order row of a settlement breakdown, as listed by SettlementOrderDTO: order ID and
 * number, money, service name, a numeric goods comment status, and completion and comment times
 * kept as strings. All fields are plain values set and read through accessors. Money reads 0.0 and
 * goodsCommentStatus reads 0 until they are set.
 */
package com.e1858.building.data.bean;

public class SettlementOrderListPO {

    private String orderID;
    private int goodsCommentStatus;
    private String orderNumber;
    private double money;
    private String serviceName;
    /**
     * Both time fields are strings as received, and nothing here parses or checks them.
     */
    private String commentsTime;
    private String finishTime;

    public String getCommentsTime() {
        return commentsTime;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public int getGoodsCommentStatus() {
        return goodsCommentStatus;
    }

    public double getMoney() {
        return money;
    }

    public String getOrderID() {
        return orderID;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setCommentsTime(String commentsTime) {
        this.commentsTime = commentsTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public void setGoodsCommentStatus(int goodsCommentStatus) {
        this.goodsCommentStatus = goodsCommentStatus;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    @Override
    public String toString() {
        // Each string field is wrapped in single quotes, so a null field prints as 'null'.
        return "SettlementOrderListPO{" +
                "orderID='" + orderID + '\'' +
                ", goodsCommentStatus=" + goodsCommentStatus +
                ", orderNumber='" + orderNumber + '\'' +
                ", money=" + money +
                ", serviceName='" + serviceName + '\'' +
                ", commentsTime='" + commentsTime + '\'' +
                ", finishTime='" + finishTime + '\'' +
                '}';
    }
}
