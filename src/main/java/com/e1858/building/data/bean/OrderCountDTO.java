/*
 * Reads four order counts from the JSON keys count1 to count4 through Gson's SerializedName,
 * mapping each key to a more descriptive field.
 */
package com.e1858.building.data.bean;

import com.google.gson.annotations.SerializedName;

public class OrderCountDTO {
    /**
     * Gson matches the key count2, not the field name, so the field can be renamed freely but
     * changing the annotation value breaks parsing. For example, with {"count1":3,"count2":1},
     * noReserveCount becomes 3, this field becomes 1 and the other two stay 0.
     */
    @SerializedName("count2")
    private int AgainRreserveCount;
    @SerializedName("count4")
    private int noCompletedCount;
    @SerializedName("count1")
    private int noReserveCount;
    @SerializedName("count3")
    private int noVisitedCount;

    public int getAgainRreserveCount() {
        return AgainRreserveCount;
    }

    public int getNoCompletedCount() {
        return noCompletedCount;
    }

    public int getNoReserveCount() {
        return noReserveCount;
    }

    public int getNoVisitedCount() {
        return noVisitedCount;
    }

    public void setAgainRreserveCount(int againRreserveCount) {
        AgainRreserveCount = againRreserveCount;
    }

    public void setNoCompletedCount(int noCompletedCount) {
        this.noCompletedCount = noCompletedCount;
    }

    public void setNoReserveCount(int noReserveCount) {
        this.noReserveCount = noReserveCount;
    }

    public void setNoVisitedCount(int noVisitedCount) {
        this.noVisitedCount = noVisitedCount;
    }
}
