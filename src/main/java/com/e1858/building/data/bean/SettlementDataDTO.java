/*
 * Carries four totals side by side: the number and money sum of completed items, and the number
 * and money sum of items not completed. It is a plain holder with paired accessors and no derived
 * values.
 */
package com.e1858.building.data.bean;

public class SettlementDataDTO {

    /**
     * Counts and money sums are separate fields, and nothing keeps a count in step with its money
     * total.
     */
    private int completeCount;
    private int notCompleteCount;
    private double completeMoney;
    private double notCompleteMoney;


    public int getCompleteCount() {
        return completeCount;
    }

    public double getCompleteMoney() {
        return completeMoney;
    }

    public int getNotCompleteCount() {
        return notCompleteCount;
    }

    public double getNotCompleteMoney() {
        return notCompleteMoney;
    }

    public void setCompleteCount(int completeCount) {
        this.completeCount = completeCount;
    }

    public void setCompleteMoney(double completeMoney) {
        this.completeMoney = completeMoney;
    }

    public void setNotCompleteCount(int notCompleteCount) {
        this.notCompleteCount = notCompleteCount;
    }

    public void setNotCompleteMoney(double notCompleteMoney) {
        this.notCompleteMoney = notCompleteMoney;
    }
}
