package com.e1858.building.widget;

import android.content.Context;
import android.webkit.WebView;

/**
 * A WebView that reports its scroll position: one callback per scroll, onReachBottom when scrolled
 * to the bottom, onReachTop when back at the top, onScrolling elsewhere.
 */
public class ScrollWebView extends WebView {

    private OnScrollChangeListener onScrollChangeListener;

    public ScrollWebView(Context context) {
        super(context);
    }

    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        this.onScrollChangeListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangeListener == null) {
            return;
        }
        // Total content height (at the current scale) minus scrolled plus visible height: under 1
        // pixel is the bottom
        float contentHeight = getContentHeight() * getScale();
        if (contentHeight - (getHeight() + t) < 1) {
            onScrollChangeListener.onReachBottom(l, t, oldl, oldt);
        } else if (t == 0) {
            onScrollChangeListener.onReachTop(l, t, oldl, oldt);
        } else {
            onScrollChangeListener.onScrolling(l, t, oldl, oldt);
        }
    }

    public interface OnScrollChangeListener {
        void onReachBottom(int l, int t, int oldl, int oldt);

        void onReachTop(int l, int t, int oldl, int oldt);

        void onScrolling(int l, int t, int oldl, int oldt);
    }
}
