/*
 * Base for list screens built from a SwipeRefreshLayout around a RecyclerView and a
 * BaseQuickAdapter with load-more paging. onViewCreated sets the layout manager and refresh
 * listener, then the subclass hands its adapter to initAdapter. A swipe or refresh() posts a
 * RefreshEvent and calls fetchData, whose results go to setData; scrolling near the end calls
 * loadData with the current item count, whose results go to appendData. Short or empty pages end
 * paging, and onStop cancels subscriptions and the spinner.
 */
package com.e1858.building.base;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.e1858.building.R;
import com.e1858.building.event.RefreshEvent;
import com.e1858.building.utils.CollectionUtils;

import rx.Subscription;

import io.github.valvanex.mylibrary.utils.LogUtils;
import io.github.valvanex.mylibrary.utils.Preconditions;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView的父类
 */
public abstract class BaseRecyclerViewFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * The argument is an item offset taken from the adapter's size, not a page index; see
     * onLoadMoreRequested.
     */
    protected abstract void loadData(int page);

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    /**
     * Set by initAdapter; setData, appendData, showEmptyView and onLoadMoreRequested need it set
     * first.
     */
    private BaseQuickAdapter adapter;

    /**
     * Created on first addSubscription and cleared rather than unsubscribed in onStop, so it stays
     * usable after a restart.
     */
    private rx.subscriptions.CompositeSubscription subscriptions;


    public abstract void fetchData();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recyclerview_swiperefresh;
    }

    protected void addItemDecoration(RecyclerView.ItemDecoration decor) {

        if (decor != null) {
            mRecyclerView.addItemDecoration(decor);
        }
    }

    /**
     * data loading 初始化Adapter
     *
     * @param adapter 参数不能为空
     */
    protected void initAdapter(BaseQuickAdapter adapter) {
        // Must run after onViewCreated, since setupAdapter and setAdapter use the bound
        // RecyclerView.
        this.adapter = Preconditions.checkNotNull(adapter, "adapter can not be" + " " +
                "null");

        setupAdapter();
        mRecyclerView.setAdapter(this.adapter);
    }

    public void addSubscription(Subscription s) {
        if (this.subscriptions == null) {
            this.subscriptions = new rx.subscriptions.CompositeSubscription();
        }
        this.subscriptions.add(s);
    }

    /**
     * 设置数据并展示
     *
     * @param data
     */
    protected void setData(List data) {
        // Stops the refresh spinner after setLoading's 500 ms delay.
        setLoading(false);
        if (data == null)
            data = new ArrayList();
        adapter.setNewData(data);
        // Load more is switched back on for each fresh data set, after any earlier loadMoreEnd.
        adapter.setEnableLoadMore(true);
        // The 10 matches the value passed to adapter.setPreLoadNumber in setupAdapter.
        if (data.size() < 10) {
            // Example: a first page of 7 items ends paging at once, while 10 or more leaves load
            // more on.
            adapter.loadMoreEnd();
        }
    }


    /**
     * setVisibility of loading view
     */
    @Override
    public void setLoading(final boolean isShow) {

        // The field is rechecked inside the runnable because unbinding in onDestroy can null it
        // before the post runs.
        Runnable refreshRunnable = new Runnable() {
            @Override
            public void run() {
                if (mSwipeRefreshLayout != null)
                    mSwipeRefreshLayout.setRefreshing(isShow);
            }
        };

        if (isShow) {
            mSwipeRefreshLayout.post(refreshRunnable);
        } else {
            // Hiding waits 500 ms while showing is posted at once, so a fast response still shows
            // the spinner briefly.
            mSwipeRefreshLayout.postDelayed(refreshRunnable, 500);
        }
    }

    /**
     * 为空的时候，根据不同情况展示不同的提示
     *
     * @param msg
     */
    protected void showEmptyView(String msg) {
        // Reuses the empty view that setupAdapter installs and inflates a new one only when the
        // adapter has none.
        View emptyView = adapter.getEmptyView();
        if (null == emptyView) {
            emptyView = LayoutInflater.from(activity).inflate(R.layout.default_empty_view, (ViewGroup)
                    mRecyclerView.getParent(), false);
            adapter.setEmptyView(emptyView);
        }
        TextView tvMsg = (TextView) emptyView.findViewById(R.id.tv_empty_view);
        if (null != tvMsg) {
            tvMsg.setText(msg);
        }
    }

    protected void appendData(List data) {
        // An empty page takes the same adapter.loadMoreEnd() call as a short first page in setData.
        if (CollectionUtils.isEmpty(data))
            adapter.loadMoreEnd();
        else {
            adapter.addData(data);
            adapter.loadMoreComplete();
        }
    }

    /**
     * Subclasses can override this for another layout manager; onViewCreated applies it once.
     */
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new WrapContentLinearLayoutManager(activity);
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    protected void setupAdapter() {
        adapter.openLoadAnimation();
        adapter.setOnLoadMoreListener(this);
        // Inflated against the RecyclerView's parent only for layout params, since attachToRoot is
        // false.
        View emptyView = LayoutInflater.from(activity).inflate(R.layout.default_empty_view, (ViewGroup)
                mRecyclerView.getParent(), false);

        adapter.setLoadMoreView(new DefaultLoadMoreView());

        adapter.setEmptyView(emptyView);
        adapter.setPreLoadNumber(10);
    }

    private void setupRecyclerView() {
        mRecyclerView.setLayoutManager(createLayoutManager());
        mRecyclerView.setHasFixedSize(true);
    }

    private void setupRefresh() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.primary_color,
                R.color.secondary_color_red, R.color.secondary_color_green);
    }


    public void refresh() {
        // Unlike onRefresh, this starts the spinner itself, because no swipe gesture did.
        setLoading(true);
        org.greenrobot.eventbus.EventBus.getDefault().post(new RefreshEvent());
        fetchData();
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: with 20 items shown, loadData(20) is called, and its result is expected in
        // appendData.
        loadData(adapter.getData().size());
    }

    @Override
    public void onRefresh() {
        // The swipe has already started the spinner, so only the event and the fetch remain.
        org.greenrobot.eventbus.EventBus.getDefault().post(new RefreshEvent());
        fetchData();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (subscriptions != null) {
            subscriptions.clear();
        }

        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtils.trace("==========onViewCreated  " + this.toString());

        // BaseFragment.onCreateView has bound the views by now, so both fields are set.
        setupRecyclerView();
        setupRefresh();
    }
}
