/*
 * Describes one order inside a settlement bill, as listed by SettlementDTO. It holds identifiers,
 * category, service type, order type, times as strings, money, service name, a numeric status and
 * a description. Money and service type are boxed as Double and Integer, so they can be absent.
 * Each of these two has one setter taking a primitive and one taking the boxed type, while their
 * getters return primitives.
 */
package com.e1858.building.data.bean;

public class SettlementOrderList {

    private String orderID;
    private String category;
    private Integer serviceType;
    private String orderType;
    private String orderNumber;
    private String commentsTime;
    private String finishTime;
    /**
     * The field is boxed, so it stays null until one of the two setMoney overloads runs.
     */
    private Double money;
    private String serviceName;
    /**
     * The status is a primitive, so it reads 0 until it is set.
     */
    private int status;
    private String description;

    public String getCategory() {
        return category;
    }

    public String getCommentsTime() {
        return commentsTime;
    }

    public String getDescription() {
        return description;
    }

    public String getFinishTime() {
        return finishTime;
    }

    /**
     * Unboxes the Double field, so it throws NullPointerException when money is null. Callers must
     * make sure money was set before reading it.
     */
    public double getMoney() {
        return money;
    }

    public String getOrderID() {
        return orderID;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getServiceName() {
        return serviceName;
    }

    /**
     * Unboxes the Integer field, so it throws NullPointerException if serviceType was never set or
     * was set to a null Integer.
     */
    public int getServiceType() {
        return serviceType;
    }

    public int getStatus() {
        return status;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCommentsTime(String commentsTime) {
        this.commentsTime = commentsTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    /**
     * Autoboxes the primitive into the Double field. A null Double argument can only match the
     * boxed overload below, which stores null.
     */
    public void setMoney(double money) {
        this.money = money;
    }

    public void setMoney(Double money) {
        this.money = money;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public void setServiceType(Integer serviceType) {
        this.serviceType = serviceType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "SettlementOrderList{" +
                "orderID='" + orderID + '\'' +
                ", category='" + category + '\'' +
                ", serviceType=" + serviceType +
                ", orderType='" + orderType + '\'' +
                ", orderNumber='" + orderNumber + '\'' +
                ", commentsTime='" + commentsTime + '\'' +
                ", finishTime='" + finishTime + '\'' +
                ", money=" + money +
                ", serviceName='" + serviceName + '\'' +
                ", status=" + status +
                ", description='" + description + '\'' +
                '}';
    }
}
