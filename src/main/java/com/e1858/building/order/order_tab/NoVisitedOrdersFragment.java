/*
 * Lists orders requested with flag 3, opening a tapped order in RunningOrderDetailActivity and
 * offering navigation to a row's address through LocationHelper. onCreate obtains orderApi and
 * registers for EventBus, and onDestroy unregisters. onViewCreated creates the adapter and the row
 * listener, then calls setupRecyclerView to start the first request. fetchData loads the first
 * page into setData, while loadData appends pages whose offset is the current row count; a
 * RefreshEvent with code 1 removes the matching order.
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
import com.e1858.building.order.adapter.NoVisitedOrderAdapter;
import com.e1858.building.utils.ApiTransformers;
import com.e1858.building.utils.LocationHelper;
import com.e1858.building.utils.ProgressSubscriber;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NoVisitedOrdersFragment extends BaseRecyclerViewFragment {
    public static final String TAG = NoVisitedOrdersFragment.class.getSimpleName();

    private NoVisitedOrderAdapter orderAdapter;
    private OrderApi orderApi;
    /**
     * Shared by fetchData and loadData; only the offset differs between requests, while page size
     * 10 and flag 3 stay fixed.
     */
    private FetchOrdersReqPacket.Builder requestBuilder = new FetchOrdersReqPacket.Builder().count(10).flag(3);

    /**
     * Plain factory with no arguments; it performs no refresh itself.
     */
    public static NoVisitedOrdersFragment setupRefresh() {
        return new NoVisitedOrdersFragment();
    }

    private void setupRecyclerView() {
        // Marks loading before the first request; only the error callbacks reset it here.
        setLoading(true);
        fetchData();
    }

    @Override
    protected void loadData(int page) {
        // Offset equals the rows already in the adapter. For example, 10 rows give offset 10, so
        // the server is asked for rows 10 to 19.
        FetchOrdersReqPacket mPacket = requestBuilder.offset(orderAdapter.getData().size()).build();
        // Fetching happens on the io scheduler and the callbacks on the main thread, because
        // appendData touches the adapter.
        addSubscription(orderApi.fetchOrderList(mPacket)
                .flatMap(new DataExtractFunc1<List<OrderEntity>>())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<List<OrderEntity>>(activity, false) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Clears loading after ProgressSubscriber has dealt with the error, so the list is
                // not left in a loading state.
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
        // Skips the request when called before onCreate has set orderApi; otherwise it restarts
        // from offset 0.
        if (orderApi != null) {
            // Resets the shared builder's offset to 0 and delivers the rows to setData, not
            // appendData.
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
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Obtained before onViewCreated, whose setupRecyclerView call needs it for the first
        // fetch.
        orderApi = MjmhApp.getAppComponent(activity).getOrderApi();
        // Registers for RefreshEvent until onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    /**
     * Delivered on the main thread; it acts only for code 1 with a non-empty message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataChanged(RefreshEvent event) {
        // Drops the order the event refers to from the list
        if (event.code == 1 && !TextUtils.isEmpty(event.message)) {
            List<OrderEntity> list = orderAdapter.getData();
            for (int i = 0; i < list.size(); i++) {
                OrderEntity orderEntity = list.get(i);
                // The event message is compared with each row's order ID, which must not be null.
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

        // Empty to begin with; the first fetch fills it through setData.
        orderAdapter = new NoVisitedOrderAdapter(R.layout.item_no_visited_order, Collections.<OrderEntity>emptyList());
        initAdapter(orderAdapter);

        getRecyclerView().addOnItemTouchListener(new OnItemClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    // Only taps on the address view open the navigation dialog.
                    case R.id.tv_address:
                        new MaterialDialog.Builder(activity)
                                .title("跳转到高德地图进行导航?")
                                .content("需要安装高德地图才能使用该功能")
                                .positiveText("导航")
                                .negativeText(R.string.cancel)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        // Uses the position captured at the tap, read again when
                                        // the positive button is pressed, and navigates to that
                                        // order's full address.
                                        LocationHelper.getInstance(activity).navigateTo(orderAdapter.getItem(position).getOrderFullAddress());
                                    }
                                })
                                .show();
                        break;
                }
            }

            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A plain row tap opens the running-order detail for that order ID.
                String mOrderID = orderAdapter.getItem(position).getOrderID();
                RunningOrderDetailActivity.start(activity, mOrderID);
            }


        });

        // Placed after the adapter and the listener exist, so the first response has an adapter to
        // fill.
        setupRecyclerView();
    }
}
