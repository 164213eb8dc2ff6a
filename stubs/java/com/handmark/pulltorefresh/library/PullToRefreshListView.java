/* Stand-in for the PullToRefreshListView of Android-PullToRefresh (com.handmark.pulltorefresh, not
 * served by any registry): a ListView (getRefreshableView) under a header that a downward pull from
 * the top of the list reveals; pulled far enough and released, it calls the refresh listener and shows
 * "正在刷新…" until onRefreshComplete. Used by the legacy base/BaseListActivity. */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Unlike the library's PullToRefreshListView, whose header is a loading layout that slides down
 * with the finger and which can also pull from the bottom, this stub pulls only from the top, and
 * its header is a plain text line that is shown or hidden, never moved.
 */
public class PullToRefreshListView extends LinearLayout {

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshListView refreshView);
    }

    private final ListView listView;
    private final TextView headerView;
    private final int touchSlop;
    private final int triggerDistance;

    private OnRefreshListener onRefreshListener;
    private boolean refreshing;
    private boolean pulling;
    private float downY;

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float density = context.getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (64 * density);

        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        int padding = (int) (12 * density);
        headerView.setPadding(padding, padding, padding, padding);
        headerView.setVisibility(GONE);
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        listView = new ListView(context);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ListView getRefreshableView() {
        return listView;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Hides the header once the refresh the listener started has ended (with or without data). */
    public void onRefreshComplete() {
        refreshing = false;
        pulling = false;
        headerView.setVisibility(GONE);
    }

    private boolean isListAtTop() {
        if (listView.getVisibility() != VISIBLE || listView.getChildCount() == 0) {
            return true;
        }
        return listView.getFirstVisiblePosition() == 0 && listView.getChildAt(0).getTop() >= listView.getPaddingTop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (refreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getY() - downY > touchSlop && isListAtTop()) {
                    pulling = true;
                }
                break;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (refreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float distance = event.getY() - downY;
                if (!pulling && distance > touchSlop && isListAtTop()) {
                    pulling = true;
                }
                if (pulling) {
                    headerView.setVisibility(distance > 0 ? VISIBLE : GONE);
                    // The labels are fixed strings here, whereas the library reads them from its
                    // string resources and lets callers set their own.
                    headerView.setText(distance >= triggerDistance ? "松开刷新" : "下拉刷新");
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (pulling && event.getY() - downY >= triggerDistance) {
                    refreshing = true;
                    headerView.setVisibility(VISIBLE);
                    headerView.setText("正在刷新…");
                    if (onRefreshListener != null) {
                        onRefreshListener.onRefresh(this);
                    }
                } else {
                    headerView.setVisibility(GONE);
                }
                pulling = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                headerView.setVisibility(GONE);
                pulling = false;
                return true;
        }
        return super.onTouchEvent(event);
    }
}
