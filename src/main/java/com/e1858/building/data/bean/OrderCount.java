/*
 * Groups nine per-category order counts, a separate total and a list of BriefOrder entries, all
 * set and read through plain accessors. The ints default to 0, so a category that was never set
 * reads the same as an empty one. Nothing here computes count from the other fields or checks that
 * the categories add up to it. orderList is neither sized to count nor copied on get or set, so
 * callers share the same list.
 */
package com.e1858.building.data.bean;

import java.util.List;

public class OrderCount {
    private int unSinginCount;
    private int executionCount;
    private int finishCount;
    private int illegalCount;
    private int hangupCount;
    private int transferCount;
    private int unOrderCount;
    private int unVisitCount;
    private int unCheckCount;
    /**
     * Stored as given: for example, categories of 2, 3 and 1 with count set to 10 are kept exactly
     * so, with no check.
     */
    private int count;
    private List<BriefOrder> orderList;

    public int getCount() {
        return count;
    }

    public int getExecutionCount() {
        return executionCount;
    }

    public int getFinishCount() {
        return finishCount;
    }

    public int getHangupCount() {
        return hangupCount;
    }

    public int getIllegalCount() {
        return illegalCount;
    }

    /**
     * Returns the stored list itself, or null when it was never set, so check for null before
     * iterating.
     */
    public List<BriefOrder> getOrderList() {
        return orderList;
    }

    public int getTransferCount() {
        return transferCount;
    }

    public int getUnCheckCount() {
        return unCheckCount;
    }

    public int getUnOrderCount() {
        return unOrderCount;
    }

    public int getUnSinginCount() {
        return unSinginCount;
    }

    public int getUnVisitCount() {
        return unVisitCount;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setExecutionCount(int executionCount) {
        this.executionCount = executionCount;
    }

    public void setFinishCount(int finishCount) {
        this.finishCount = finishCount;
    }

    public void setHangupCount(int hangupCount) {
        this.hangupCount = hangupCount;
    }

    public void setIllegalCount(int illegalCount) {
        this.illegalCount = illegalCount;
    }

    public void setOrderList(List<BriefOrder> orderList) {
        this.orderList = orderList;
    }

    public void setTransferCount(int transferCount) {
        this.transferCount = transferCount;
    }

    public void setUnCheckCount(int unCheckCount) {
        this.unCheckCount = unCheckCount;
    }

    public void setUnOrderCount(int unOrderCount) {
        this.unOrderCount = unOrderCount;
    }

    public void setUnSinginCount(int unSinginCount) {
        this.unSinginCount = unSinginCount;
    }

    public void setUnVisitCount(int unVisitCount) {
        this.unVisitCount = unVisitCount;
    }

    @Override
    public String toString() {
        // The whole orderList is printed through each BriefOrder's toString, so the output grows
        // with the list, and it shows null when no list was set.
        return "OrderCount{" +
                "unSinginCount=" + unSinginCount +
                ", executionCount=" + executionCount +
                ", finishCount=" + finishCount +
                ", illegalCount=" + illegalCount +
                ", hangupCount=" + hangupCount +
                ", transferCount=" + transferCount +
                ", unOrderCount=" + unOrderCount +
                ", unVisitCount=" + unVisitCount +
                ", unCheckCount=" + unCheckCount +
                ", count=" + count +
                ", orderList=" + orderList +
                '}';
    }
}
