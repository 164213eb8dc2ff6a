package com.e1858.building.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.e1858.building.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * Parent of the legacy list screens: the whole screen is one pull-to-refresh list, with a hint when
 * the list is empty. Subclasses set the empty-list hint, the adapter and the refresh/click
 * listeners in onCreate.
 */
public class BaseListActivity extends BaseActivity {

    protected Context context;
    protected PullToRefreshListView refreshListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_base_list);
        refreshListView = (PullToRefreshListView) findViewById(R.id.base_list_refresh_list_view);
    }

    /**
     * The text shown when the list is empty, and the hint below it (string resources).
     */
    protected void initEmptyView(String emptyText, int hintResId) {
        View emptyView = findViewById(R.id.base_list_empty_view);
        ((TextView) findViewById(R.id.base_list_empty_text)).setText(emptyText);
        ((TextView) findViewById(R.id.base_list_empty_hint)).setText(hintResId);
        refreshListView.getRefreshableView().setEmptyView(emptyView);
    }

    protected void setAdapter(ListAdapter adapter) {
        refreshListView.getRefreshableView().setAdapter(adapter);
    }

    /**
     * For the callbacks handling responses to fold the pull header away when the refresh ends.
     */
    public PullToRefreshListView getRefreshListView() {
        return refreshListView;
    }
}
