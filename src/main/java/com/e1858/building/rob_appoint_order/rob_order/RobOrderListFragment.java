/*
 * Shows a paged list of grabbable orders and lets the user grab one. Loading goes through
 * fetchData, which rebuilds the list from offset 0, and loadData, which appends the next page.
 * Both build their request from the shared requestBuilder, whose service type and area filters
 * persist between calls. A row's child view submits a grab through submitRobOrder, and a plain row
 * click opens the order's detail screen. onCreate must run before anything else because it creates
 * the API, adapter and builder that every other method uses; onResume reloads from scratch and
 * onPause calls activity.unsubscribe().
 */
package com.e1858.building.rob_appoint_order.rob_order;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.e1858.building.MjmhApp;
import com.e1858.building.R;
import com.e1858.building.base.BaseRecyclerViewFragment;
import com.e1858.building.data.bean.CurtOrderPO;
import com.e1858.building.network.ApiException;
import com.e1858.building.network.DataExtractFunc1;
import com.e1858.building.network.api.OrderApi;
import com.e1858.building.network.packet.FetchRobOrdersReqPacket;
import com.e1858.building.network.packet.SubmitRobOrderReqPacket;
import com.e1858.building.rob_appoint_order.adapter.RobOrderAdapter;
import com.e1858.building.utils.ApiTransformers;
import com.e1858.building.utils.ProgressSubscriber;

import rx.Subscription;

import java.util.Collections;
import java.util.List;

public class RobOrderListFragment extends BaseRecyclerViewFragment {

    public static final String TAG = RobOrderListFragment.class.getSimpleName();

    /**
     * Created empty in onCreate and attached in onViewCreated, which Android calls after onCreate.
     * Its row count is the only source of the paging offset.
     */
    private RobOrderAdapter robOrderAdapter;
    /**
     * Kept across requests so the filters set by setServiceType and setServiceArea stay in effect;
     * only the offset is overwritten on each build, and count stays 10 from onCreate.
     */
    private FetchRobOrdersReqPacket.Builder requestBuilder;
    private OrderApi orderApi;

    /**
     * Sends a grab request for the order's robOrderID. On success it opens
     * RobOrderSuccessfulActivity with a description built from the same order object.
     */
    private void submitRobOrder(final CurtOrderPO order) {
        Subscription subscription = orderApi.submitRobOperation(new SubmitRobOrderReqPacket(order.getRobOrderID()))
                .flatMap(new DataExtractFunc1<>())
                .compose(ApiTransformers.schedulerTransformer())
                .subscribe(new ProgressSubscriber<Void>(activity) {
                    @Override
                    public void onError(Throwable e) {
                        // The superclass handling runs first for every error; only the 10002 case
                        // below also reloads, and any other code leaves the list as it is.
                        super.onError(e);
                        // error code 10002: reload the list
                        if (e instanceof ApiException
                                && ((ApiException) e).getErrorCode() == 10002)
                            setupRecyclerView();

                    }

                    @Override
                    public void onNext(Void aVoid) {
                        // Money and service name come from the order captured when the grab was
                        // submitted, not from a reloaded list.
                        String describe = getString(R.string.format_roborder_successful_describe, order.getMoney(), order.getServiceName());
                        RobOrderSuccessfulActivity.start(activity, describe);
                    }
                });

        activity.addSubscription(subscription);
    }

    /**
     * Only constructs a fresh fragment; it starts no loading itself.
     */
    public static RobOrderListFragment setupRefresh() {
        return new RobOrderListFragment();
    }

    /**
     * Turns the loading state on and starts a fresh fetch from offset 0. Resume, both filter
     * setters and the 10002 grab error all use it.
     */
    private void setupRecyclerView() {
        setLoading(true);
        fetchData();
    }

    private void setupItemClickListener() {
        getRecyclerView().addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Both handlers read the row from robOrderAdapter by the reported position, so the
                // adapter must still hold the data the click was made on.
                CurtOrderPO order = robOrderAdapter.getItem(position);
                submitRobOrder(order);

            }

            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                CurtOrderPO order = robOrderAdapter.getItem(position);
                RobOrderDetailActivity.start(activity, order.getRobOrderID(), RobOrderDetailActivity.class);
            }
        });
    }

    @Override
    protected void loadData(int offset) {
        // The offset is the number of rows already in the adapter, not the argument. For example,
        // with 20 rows loaded and count 10, the request asks for up to 10 orders starting at
        // offset 20.
        FetchRobOrdersReqPacket packet = requestBuilder.offset(robOrderAdapter.getData().size()).build();

        Subscription subscription = orderApi.fetchRobOrderList(packet)
                .flatMap(new DataExtractFunc1<>())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<List<CurtOrderPO>>(activity, false) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        setLoading(false);
                        // Marks the load-more footer as failed; fetchData's error path has no such
                        // call.
                        robOrderAdapter.loadMoreFail();
                    }

                    @Override
                    public void onNext(List<CurtOrderPO> curtOrderPOs) {
                        // Appends rather than replaces, which keeps the offset of the next
                        // loadData equal to the new row count.
                        appendData(curtOrderPOs);
                    }
                });

        activity.addSubscription(subscription);
    }

    @Override
    public void fetchData() {
        // Resets the offset to 0 on the shared builder; a later loadData sets it again from the
        // adapter size.
        FetchRobOrdersReqPacket packet = requestBuilder.offset(0).build();
        Subscription subscription = orderApi.fetchRobOrderList(packet)
                .flatMap(new DataExtractFunc1<>())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<List<CurtOrderPO>>(activity, false) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        setLoading(false);
                    }

                    @Override
                    public void onNext(List<CurtOrderPO> data) {
                        // Replaces all rows, so after a filter change or resume the list holds
                        // only the first page.
                        setData(data);
                    }
                });
        activity.addSubscription(subscription);

    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(activity);
    }

    /**
     * Requires onCreate to have run, since requestBuilder is null before it. The new type is kept
     * for every later request, and the list reloads at once.
     */
    public void setServiceType(String serviceType) {
        requestBuilder.serviceType(serviceType);
        setupRecyclerView();
    }

    public void setServiceArea(String serviceArea) {
        requestBuilder.serviceArea(serviceArea);
        setupRecyclerView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderApi = MjmhApp.getAppComponent(activity).getOrderApi();
        robOrderAdapter = new RobOrderAdapter(R.layout.item_rob_order, Collections.<CurtOrderPO>emptyList());
        requestBuilder = new FetchRobOrdersReqPacket.Builder().offset(0).count(10);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        activity.unsubscribe();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from offset 0 on each resume, so returning from the detail or success screen
        // shows fresh data.
        setupRecyclerView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initAdapter receives the adapter created in onCreate. The click listener is added after
        // it and reads rows from that same adapter.
        initAdapter(robOrderAdapter);
        setupItemClickListener();
    }

}
