package com.e1858.building.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Grid spacing: each cell keeps the same margin (4dp) on all sides, so 8dp between neighbors.
 */
public class GridDividerDecorator extends RecyclerView.ItemDecoration {

    private final int space;

    public GridDividerDecorator(Context context) {
        space = Math.round(4 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(space, space, space, space);
    }
}
