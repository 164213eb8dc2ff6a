/*
 * Plain mutable holder for order counts by category plus a date string, with a getter and setter
 * for each field. equals and hashCode are built from one common subset of the fields, so equal
 * objects always share a hash. That subset and the contents of toString are described at the
 * methods.
 */
package com.e1858.building.network.packet;

/**
 * 订单预览数据
 */
public class OrderCountPO {

    private int allCount;//全部
    private int unReceiveCount;//待领工资
    private int unOrderCount;//待预约
    private int unVisitCount;//待上门
    private int unCheckCount;//待商家售后
    private int instantBookingCount;//即时预约的数量
    private int tmorrowCount;//明天预约的数量
    private int theDayAfterTomorrow;//后天预约的
    private String date;

    public int getAllCount() {
        return allCount;
    }

    public void setAllCount(int allCount) {
        this.allCount = allCount;
    }

    public int getUnReceiveCount() {
        return unReceiveCount;
    }

    public void setUnReceiveCount(int unReceiveCount) {
        this.unReceiveCount = unReceiveCount;
    }

    public int getUnOrderCount() {
        return unOrderCount;
    }

    public void setUnOrderCount(int unOrderCount) {
        this.unOrderCount = unOrderCount;
    }

    public int getUnVisitCount() {
        return unVisitCount;
    }

    public void setUnVisitCount(int unVisitCount) {
        this.unVisitCount = unVisitCount;
    }

    public int getUnCheckCount() {
        return unCheckCount;
    }

    public void setUnCheckCount(int unCheckCount) {
        this.unCheckCount = unCheckCount;
    }

    public int getInstantBookingCount() {
        return instantBookingCount;
    }

    public void setInstantBookingCount(int instantBookingCount) {
        this.instantBookingCount = instantBookingCount;
    }

    public int getTmorrowCount() {
        return tmorrowCount;
    }

    public void setTmorrowCount(int tmorrowCount) {
        this.tmorrowCount = tmorrowCount;
    }

    public int getTheDayAfterTomorrow() {
        return theDayAfterTomorrow;
    }

    public void setTheDayAfterTomorrow(int theDayAfterTomorrow) {
        this.theDayAfterTomorrow = theDayAfterTomorrow;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Lists every field except instantBookingCount, so two objects may print alike yet differ in
     * that count.
     */
    @Override
    public String toString() {
        return "OrderCountPO{" +
                "allCount=" + allCount +
                ", unReceiveCount=" + unReceiveCount +
                ", unOrderCount=" + unOrderCount +
                ", unVisitCount=" + unVisitCount +
                ", unCheckCount=" + unCheckCount +
                ", tmorrowCount=" + tmorrowCount +
                ", theDayAfterTomorrow=" + theDayAfterTomorrow +
                ", date='" + date + '\'' +
                '}';
    }

    /**
     * Compares only the five counts from allCount through unCheckCount, plus date.
     * instantBookingCount, tmorrowCount and theDayAfterTomorrow are ignored, so objects that
     * differ only in those are equal. Using getClass() rather than instanceof means a subclass
     * instance never equals a plain OrderCountPO.
     */
    @Override
    public boolean equals(Object o) {
        if(this == o) return true;
        if(o == null || getClass() != o.getClass()) return false;

        OrderCountPO that = (OrderCountPO)o;

        if(getAllCount() != that.getAllCount()) return false;
        if(getUnReceiveCount() != that.getUnReceiveCount()) return false;
        if(getUnOrderCount() != that.getUnOrderCount()) return false;
        if(getUnVisitCount() != that.getUnVisitCount()) return false;
        if(getUnCheckCount() != that.getUnCheckCount()) return false;
        // Handles a null date: two null dates match, but a null and a non-null date do not.
        return date != null ? date.equals(that.date) : that.date == null;
    }

    /**
     * Mixes the same six values as equals in the usual multiply-by-31 chain, so equal objects hash
     * alike. Example: allCount 1, every other value 0 and date null give 1, 31, 961, 29791, 923521
     * and finally 28629151. Larger counts wrap around on int overflow without error.
     */
    @Override
    public int hashCode() {
        int result = getAllCount();
        result = 31 * result + getUnReceiveCount();
        result = 31 * result + getUnOrderCount();
        result = 31 * result + getUnVisitCount();
        result = 31 * result + getUnCheckCount();
        result = 31 * result + (date != null ? date.hashCode() : 0);
        return result;
    }
}
