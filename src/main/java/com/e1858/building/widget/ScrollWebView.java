package com.e1858.building.widget;

import android.content.Context;
import android.webkit.WebView;

/**
 * 报告滚动位置的 WebView：每次滚动回调一次，滚到底部 onReachBottom，
 * 回到顶部 onReachTop，其它位置 onScrolling。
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
        // 内容总高（按当前缩放）减去已滚动加可见高度，不足 1 像素即到底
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
