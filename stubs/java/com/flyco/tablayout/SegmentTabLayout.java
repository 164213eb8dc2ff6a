/* Stand-in for FlycoTabLayout's SegmentTabLayout (not served by any registry): a plain row of
 * equal-width text tabs, the current one highlighted; only the members the app calls
 * (setTabData, setCurrentTab, setOnTabSelectListener). */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

public class SegmentTabLayout extends LinearLayout {
    private static final int SELECTED_TEXT = Color.WHITE;
    private static final int SELECTED_BACKGROUND = Color.parseColor("#2D7FE0");
    private static final int NORMAL_TEXT = Color.parseColor("#2D7FE0");
    private static final int NORMAL_BACKGROUND = Color.WHITE;

    private int currentTab;
    private OnTabSelectListener listener;

    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Sets the tab titles. With the same number of tabs the titles are only replaced, so the
     * current tab is kept.
     */
    public void setTabData(String[] titles) {
        if (titles == null) {
            titles = new String[0];
        }
        if (titles.length != getChildCount()) {
            removeAllViews();
            for (int i = 0; i < titles.length; i++) {
                final int position = i;
                TextView tab = new TextView(getContext());
                tab.setGravity(Gravity.CENTER);
                tab.setSingleLine(true);
                int padding = (int) (8 * getResources().getDisplayMetrics().density);
                tab.setPadding(padding, padding, padding, padding);
                tab.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onTabClick(position);
                    }
                });
                addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            }
            if (currentTab >= titles.length) {
                currentTab = 0;
            }
        }
        for (int i = 0; i < titles.length; i++) {
            ((TextView) getChildAt(i)).setText(titles[i]);
        }
        updateTabStyles();
    }

    public void setCurrentTab(int currentTab) {
        if (currentTab < 0 || currentTab >= getChildCount()) {
            return;
        }
        this.currentTab = currentTab;
        updateTabStyles();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    private void onTabClick(int position) {
        if (position == currentTab) {
            if (listener != null) {
                listener.onTabReselect(position);
            }
            return;
        }
        setCurrentTab(position);
        if (listener != null) {
            listener.onTabSelect(position);
        }
    }

    private void updateTabStyles() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == currentTab;
            tab.setSelected(selected);
            tab.setTextColor(selected ? SELECTED_TEXT : NORMAL_TEXT);
            tab.setBackgroundColor(selected ? SELECTED_BACKGROUND : NORMAL_BACKGROUND);
        }
    }
}
