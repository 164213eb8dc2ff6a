package com.e1858.building.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 竖直 LinearLayoutManager，用于放在 ScrollView 里的 RecyclerView：开启自动测量，
 * 高度不受限时 RecyclerView 会把所有行都布局并量进自身高度，由外层 ScrollView 滚动。
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }
}
