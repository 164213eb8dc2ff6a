package com.e1858.building.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.e1858.building.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * 旧版列表页的父类：整页一个下拉刷新列表，列表为空时显示提示。
 * 子类在 onCreate 里设置空列表提示、适配器和刷新/点击监听。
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
     * 列表为空时显示的文字，及其下方的提示（字符串资源）。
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
     * 供处理应答的回调在刷新结束时收起下拉头。
     */
    public PullToRefreshListView getRefreshListView() {
        return refreshListView;
    }
}
