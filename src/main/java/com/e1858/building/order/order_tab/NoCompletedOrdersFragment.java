/*
 * Shows a paged list of orders requested from OrderApi with flag 4, opening a tapped order in
 * RunningOrderDetailActivity and offering map navigation from a row's address. onCreate resolves
 * orderApi and registers on EventBus. onViewCreated builds the adapter, attaches the click
 * listener and then starts the first fetch, so the API and the adapter both exist before any
 * request. fetchData requests from offset 0 and passes the rows to setData; loadData, overridden
 * from the base class, appends further pages. Both reuse one request builder, and a RefreshEvent
 * with code 1 removes the order it names.
 */
package com.e1858.building.order.order_tab;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.e1858.building.MjmhApp;
import com.e1858.building.R;
import com.e1858.building.base.BaseRecyclerViewFragment;
import com.e1858.building.data.bean.OrderEntity;
import com.e1858.building.event.RefreshEvent;
import com.e1858.building.network.DataExtractFunc1;
import com.e1858.building.network.api.OrderApi;
import com.e1858.building.network.packet.FetchOrdersReqPacket;
import com.e1858.building.order.RunningOrderDetailActivity;
import com.e1858.building.order.adapter.NoCompletedAdapter;
import com.e1858.building.utils.ApiTransformers;
import com.e1858.building.utils.LocationHelper;
import com.e1858.building.utils.ProgressSubscriber;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NoCompletedOrdersFragment extends BaseRecyclerViewFragment {
    public static final String TAG = NoCompletedOrdersFragment.class.getSimpleName();

    private NoCompletedAdapter orderAdapter;
    private OrderApi orderApi;
    /**
     * One builder is shared by every request. Page size 10 and flag 4 never change, so each call
     * only has to set offset before build().
     */
    private FetchOrdersReqPacket.Builder requestBuilder = new FetchOrdersReqPacket.Builder().count(10).flag(4);

    /**
     * Creates a bare instance with no arguments; loading starts later, from onViewCreated.
     */
    public static NoCompletedOrdersFragment setupRefresh() {
        return new NoCompletedOrdersFragment();
    }

    private void setupRecyclerView() {
        // Sets the loading state first; the error paths clear it again with setLoading(false).
        setLoading(true);
        fetchData();
    }

    @Override
    protected void loadData(int page) {
        // The offset is the number of rows already held. With 20 orders shown, the request asks
        // for 10 more starting at 20, so rows removed by onDataChanged move the next page's start
        // back.
        FetchOrdersReqPacket mPacket = requestBuilder.offset(orderAdapter.getData().size()).build();
        // The request runs on the io scheduler and results come back on the Android main thread,
        // where appendData changes the adapter.
        addSubscription(orderApi.fetchOrderList(mPacket)
                .flatMap(new DataExtractFunc1<List<OrderEntity>>())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<List<OrderEntity>>(activity, false) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Ends the loading state after ProgressSubscriber has handled the error, so a
                // failed page does not leave it set.
                setLoading(false);
            }

            @Override
            public void onNext(List<OrderEntity> list) {
                appendData(list);
            }
        }));
    }

    @Override
    public void fetchData() {
        // Always asks from offset 0 and hands the rows to setData, unlike loadData, which appends.
        addSubscription(orderApi.fetchOrderList(requestBuilder
                .offset(0)
                .build())
                .flatMap(new DataExtractFunc1<List<OrderEntity>>())
                .compose(ApiTransformers.schedulerTransformer())
                .subscribe(new ProgressSubscriber<List<OrderEntity>>(activity, false) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                setLoading(false);
            }

            @Override
            public void onNext(List<OrderEntity> list) {
                setData(list);
            }
        }));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // orderApi must be set here, before onViewCreated triggers the first fetch through
        // setupRecyclerView.
        orderApi = MjmhApp.getAppComponent(activity).getOrderApi();
        // Pairs with unregister in onDestroy; between the two calls, onDataChanged can be invoked.
        EventBus.getDefault().register(this);
    }

    /**
     * Receives every RefreshEvent on the main thread; only code 1 with a non-empty message changes
     * the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataChanged(RefreshEvent event) {
        // Drops the order the event refers to from the list
        if (event.code == 1 && !TextUtils.isEmpty(event.message)) {
            List<OrderEntity> list = orderAdapter.getData();
            for (int i = 0; i < list.size(); i++) {
                OrderEntity orderEntity = list.get(i);
                // Matches on the event message as an order ID; getOrderID() is called on every
                // row, so each row needs a non-null ID.
                if (orderEntity.getOrderID().equals(event.message)) {
                    orderAdapter.remove(i);
                }
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Starts from an empty list; rows arrive only through fetchData and loadData.
        orderAdapter = new NoCompletedAdapter(R.layout.item_no_completed_order, Collections.<OrderEntity>emptyList());
        initAdapter(orderAdapter);

        getRecyclerView().addOnItemTouchListener(new OnItemClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    // Only the address view reacts; taps on other child views fall through the
                    // switch.
                    case R.id.tv_address:
                        new MaterialDialog.Builder(activity)
                                .title("跳转到高德地图进行导航?")
                                .content("需要安装高德地图才能使用该功能")
                                .positiveText("导航")
                                .negativeText(R.string.cancel)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        // Looks up the item at the captured position when the user
                                        // confirms, not when the dialog opened.
                                        LocationHelper.getInstance(activity).navigateTo(orderAdapter.getItem(position).getOrderFullAddress());
                                    }
                                })
                                .show();
                        break;
                }
            }

            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap elsewhere on a row opens the detail screen for that row's order ID.
                String mOrderID = orderAdapter.getItem(position).getOrderID();
                RunningOrderDetailActivity.start(activity, mOrderID);
            }



        });

        // Runs last, so the adapter and the listener are in place before any data arrives.
        setupRecyclerView();
    }
}
