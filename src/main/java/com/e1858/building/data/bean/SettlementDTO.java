/*
 * Holds one settlement bill summary: its total money, order count, a numeric bill status, a flag
 * for showing a button, the creation time as text and the list of SettlementOrderList entries it
 * covers. Values go in through the setters and come back out through the getters, and nothing here
 * is computed or checked.
 */
package com.e1858.building.data.bean;

import java.util.List;

public class SettlementDTO {

    private double money;

    private int orderNum;

    private int billStatus;

    private boolean isShowButton;

    private String billCreateTime;

    /**
     * The list is stored and returned as the same reference, so changes made to it through
     * getOrderList are seen by this object. It is null until set.
     */
    private List<SettlementOrderList> orderList;


    public String getBillCreateTime() {
        return billCreateTime;
    }

    public int getBillStatus() {
        return billStatus;
    }

    public double getMoney() {
        return money;
    }

    public List<SettlementOrderList> getOrderList() {
        return orderList;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public boolean isShowButton() {
        return isShowButton;
    }

    public void setBillCreateTime(String billCreateTime) {
        this.billCreateTime = billCreateTime;
    }

    public void setBillStatus(int billStatus) {
        this.billStatus = billStatus;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public void setOrderList(List<SettlementOrderList> orderList) {
        this.orderList = orderList;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public void setShowButton(boolean showButton) {
        isShowButton = showButton;
    }

    @Override
    public String toString() {
        // Prints every field, and prints orderList through each element's own toString, so a long
        // list gives long output.
        return "SettlementDTO{" +
                "money=" + money +
                ", orderNum=" + orderNum +
                ", billStatus=" + billStatus +
                ", isShowButton=" + isShowButton +
                ", billCreateTime='" + billCreateTime + '\'' +
                ", orderList=" + orderList +
                '}';
    }
}
