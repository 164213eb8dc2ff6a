package com.e1858.building.mpandroid;

import io.realm.RealmObject;

/**
 * One point of the line chart: x is the index (0..4, matching the month labels), y the amount.
 * The field names xValue / yValue are read by name by the data set and must not be renamed.
 */
public class RealmChartData extends RealmObject {

    private float xValue;
    private float yValue;

    public RealmChartData() {
    }

    public RealmChartData(float xValue, float yValue) {
        this.xValue = xValue;
        this.yValue = yValue;
    }

    public float getXValue() {
        return xValue;
    }
}
