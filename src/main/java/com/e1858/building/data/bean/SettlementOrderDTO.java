/*
 * Groups one settlement's breakdown: the amount to settle, the count and total money of its
 * orders, the count and money of other entries, and the two lists behind those figures. The orders
 * are SettlementOrderListPO rows and the other entries are SettlementDeductionPO records. The
 * counts and totals are stored as given and are not recomputed from the lists. A caller that edits
 * a list must also update the matching count and total.
 */
package com.e1858.building.data.bean;

import java.util.List;

public class SettlementOrderDTO {

    /**
     * This amount is stored on its own, and no code here derives it from ordersTotalMoney and
     * othersMoney.
     */
    private double settleMoney;
    private int ordersCount;
    private double ordersTotalMoney;
    private int othersCount;
    private double othersMoney;

    private List<SettlementOrderListPO> orderList;
    private List<SettlementDeductionPO> otherList;


    public List<SettlementOrderListPO> getOrderList() {
        return orderList;
    }

    public int getOrdersCount() {
        return ordersCount;
    }

    public double getOrdersTotalMoney() {
        return ordersTotalMoney;
    }

    public List<SettlementDeductionPO> getOtherList() {
        return otherList;
    }

    public int getOthersCount() {
        return othersCount;
    }

    public double getOthersMoney() {
        return othersMoney;
    }

    public double getSettleMoney() {
        return settleMoney;
    }

    public void setOrderList(List<SettlementOrderListPO> orderList) {
        this.orderList = orderList;
    }

    public void setOrdersCount(int ordersCount) {
        this.ordersCount = ordersCount;
    }

    public void setOrdersTotalMoney(double ordersTotalMoney) {
        this.ordersTotalMoney = ordersTotalMoney;
    }

    public void setOtherList(List<SettlementDeductionPO> otherList) {
        this.otherList = otherList;
    }

    public void setOthersCount(int othersCount) {
        this.othersCount = othersCount;
    }

    public void setOthersMoney(double othersMoney) {
        this.othersMoney = othersMoney;
    }

    public void setSettleMoney(double settleMoney) {
        this.settleMoney = settleMoney;
    }

    @Override
    public String toString() {
        // Both nested lists print through each element's toString, so the output grows with the
        // list sizes.
        return "SettlementOrderDTO{" +
                "settleMoney=" + settleMoney +
                ", ordersCount=" + ordersCount +
                ", ordersTotalMoney=" + ordersTotalMoney +
                ", othersCount=" + othersCount +
                ", othersMoney=" + othersMoney +
                ", orderList=" + orderList +
                ", otherList=" + otherList +
                '}';
    }
}
