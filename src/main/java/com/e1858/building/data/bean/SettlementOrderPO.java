/*
 * Represents one order in a settlement list: money and completion time as strings, a completion
 * time in milliseconds, review and settlement statuses, and a comment. compareTo sorts the newest
 * completion first at whole-second precision and breaks ties by order ID hash code. equals and
 * hashCode compare all seven fields. Sorting and equality therefore look at different data, so
 * objects that differ only in money or comment compare as 0.
 */
package com.e1858.building.data.bean;

public class SettlementOrderPO implements Comparable<SettlementOrderPO> {


    private String money;
    private String OrderID;
    private int reviewStatus;
    private String comment;
    private int settlementStatus;
    private String completeTime;
    /**
     * This is the value compareTo orders by. The string completeTime is used only in equals,
     * hashCode and toString.
     */
    private long completeMillis;

    @Override
    public int compareTo(SettlementOrderPO settlementOrderPO) {

        // Both values are cut to whole seconds before subtracting, so times within the same second
        // tie. For example, 5999 ms against 5000 ms gives 5 - 5 = 0.
        int comp = (int) (this.getCompleteMillis() / 1000 - settlementOrderPO.getCompleteMillis() / 1000);
        if (comp == 0) {
            // On a tie, the larger order ID hash sorts first. getOrderID must be non-null on both
            // objects, or this line throws NullPointerException.
            return -Integer.compare(this.getOrderID().hashCode(), settlementOrderPO.getOrderID().hashCode());
        } else {
            // The result is negated so that a later completion sorts first. For example, this at
            // 9000 ms and the other at 4000 ms gives comp 5, and the method returns -5.
            return -comp;
        }

    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requiring the exact same class means a subclass instance never equals a
        // SettlementOrderPO.
        if (o == null || getClass() != o.getClass()) return false;

        SettlementOrderPO that = (SettlementOrderPO) o;

        if (getReviewStatus() != that.getReviewStatus()) return false;
        if (getSettlementStatus() != that.getSettlementStatus()) return false;
        if (getCompleteMillis() != that.getCompleteMillis()) return false;
        // money, orderID, comment and completeTime are dereferenced directly, so each must be
        // non-null on this object or equals throws NullPointerException.
        if (!getMoney().equals(that.getMoney())) return false;
        if (!getOrderID().equals(that.getOrderID())) return false;
        if (!getComment().equals(that.getComment())) return false;
        return getCompleteTime().equals(that.getCompleteTime());

    }

    public String getComment() {
        return comment;
    }

    public long getCompleteMillis() {
        return completeMillis;
    }

    public String getCompleteTime() {
        return completeTime;
    }

    public String getMoney() {
        return money;
    }

    public String getOrderID() {
        return OrderID;
    }

    public int getReviewStatus() {
        return reviewStatus;
    }

    public int getSettlementStatus() {
        return settlementStatus;
    }


    @Override
    public int hashCode() {
        // Combines the same fields as equals with the usual 31 multiplier, so equal objects get
        // equal hashes. Like equals, it throws NullPointerException if any of the four strings is
        // null.
        int result = getMoney().hashCode();
        result = 31 * result + getOrderID().hashCode();
        result = 31 * result + getReviewStatus();
        result = 31 * result + getComment().hashCode();
        result = 31 * result + getSettlementStatus();
        result = 31 * result + getCompleteTime().hashCode();
        // Folds the 64-bit millisecond value into 32 bits by XORing its high and low halves, as
        // Long.hashCode does.
        result = 31 * result + (int) (getCompleteMillis() ^ (getCompleteMillis() >>> 32));
        return result;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCompleteMillis(long completeMillis) {
        this.completeMillis = completeMillis;
    }

    public void setCompleteTime(String completeTime) {
        this.completeTime = completeTime;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    /**
     * Writes the capitalised field OrderID, which getOrderID and toString read.
     */
    public void setOrderID(String orderID) {
        OrderID = orderID;
    }

    public void setReviewStatus(int reviewStatus) {
        this.reviewStatus = reviewStatus;
    }

    public void setSettlementStatus(int settlementStatus) {
        this.settlementStatus = settlementStatus;
    }

    @Override
    public String toString() {
        return "SettlementOrderPO{" +
                "money='" + money + '\'' +
                ", OrderID='" + OrderID + '\'' +
                ", reviewStatus=" + reviewStatus +
                ", comment='" + comment + '\'' +
                ", settlementStatus=" + settlementStatus +
                ", completeTime='" + completeTime + '\'' +
                ", completeMillis=" + completeMillis +
                '}';
    }
}
