package com.e1858.building.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Vertical LinearLayoutManager for a RecyclerView inside a ScrollView: auto-measure is on, so with
 * an unbounded height the RecyclerView lays out all rows and measures them into its own height, and
 * the outer ScrollView scrolls.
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
