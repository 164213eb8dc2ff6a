package com.e1858.building.mpandroid;

import io.realm.RealmObject;

/**
 * 折线图的一个点：x 为序号（0..4，对应月份标签），y 为金额。
 * 字段名 xValue / yValue 由数据集按名字读取，不能改名。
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
