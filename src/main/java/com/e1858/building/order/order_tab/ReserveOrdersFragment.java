/*
 * Lists orders whose request flag comes from the "orderListType" argument, and lets the user call
 * the buyer, confirm a reservation or pick a new time. newInstance stores the type; onCreate reads
 * it into the request builder, resolves orderApi and the ContentResolver, and registers on
 * EventBus, so the fragment has to be created through newInstance. onViewCreated builds the
 * adapter, installs the row listener and then starts the first fetch; loadData appends later pages
 * using the row count as offset. Reservation actions go through reserveOrder, which on success
 * removes the row and posts a RefreshEvent, while an incoming RefreshEvent with code 0 removes the
 * order it names.
 */
package com.e1858.building.order.order_tab;

import android.content.ContentResolver;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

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
import com.e1858.building.network.packet.ReserveSuccessfulReqPacket;
import com.e1858.building.order.ReserveOrderDetailActivity;
import com.e1858.building.order.adapter.NoReserveAdapter;
import com.e1858.building.utils.ActionUtils;
import com.e1858.building.utils.ApiTransformers;
import com.e1858.building.utils.CallLogUtils;
import com.e1858.building.utils.ProgressSubscriber;
import com.e1858.building.widget.CustomDialog;
import com.e1858.building.widget.DatePickerFragment;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReserveOrdersFragment extends BaseRecyclerViewFragment {

    public static final String TAG = ReserveOrdersFragment.class.getSimpleName();
    public String dateFormat = "yyyy-MM-dd HH:mm:ss";
    private NoReserveAdapter orderAdapter;
    private OrderApi orderApi;
    /**
     * Built in onCreate from the fragment argument; fetchData and loadData later change only its
     * offset.
     */
    private FetchOrdersReqPacket.Builder requestBuilder;
    /**
     * Taken from the activity in onCreate and used by canOperate to query the call log on each
     * reschedule tap.
     */
    private ContentResolver contentResolver;
    /**
     * Holds the latest confirmation dialog; every tap on the confirm button replaces it with a new
     * one.
     */
    private CustomDialog confirmDialog;

    /**
     * Confirming success passes a null reserveTime, while a reschedule passes the picked date-time
     * string. Only after the server call succeeds is the row with the same order ID removed from
     * the adapter and a new RefreshEvent handed to EventBus.
     */
    private void reserveOrder(final OrderEntity orderEntity, String reserveTime,final int position) {
            ReserveSuccessfulReqPacket mPacket = new ReserveSuccessfulReqPacket.Builder()
                    .orderID(orderEntity.getOrderID())
                    .reserveTime(reserveTime)
                    .build();
            // The server call runs on the io scheduler, and onNext runs on the main thread, where
            // the adapter is changed.
            addSubscription(orderApi.reserveSucessful(mPacket)
                    .flatMap(new DataExtractFunc1<Void>())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ProgressSubscriber<Void>(activity) {
                        @Override
                        public void onNext(Void aVoid) {
                            List<OrderEntity> data = orderAdapter.getData();
                            // Finds the row by order ID instead of the passed position, because
                            // rows can shift while the request is running; only the first match is
                            // removed.
                            for (int i = 0; i < data.size(); i++) {
                                if (data.get(i).getOrderID().equals(orderEntity.getOrderID())) {
                                    orderAdapter.remove(i);
                                    break;
                                }
                            }
                            // Posted after the local removal; every registered subscriber, this
                            // fragment included, receives it.
                            EventBus.getDefault().post(new RefreshEvent());
                        }
                    }));

    }

    // Allowed only once the buyer has been called more often than the order was modified
    private boolean canOperate(OrderEntity orderEntity) {
        // Counts calls to the buyer's number through CallLogUtils, also passing the order's
        // receiving time.
        final int count = CallLogUtils.getCallCount(contentResolver, orderEntity.getBuyerMobile(), orderEntity.getReceivingTime());
        boolean result = true;
        // With releaseModifyCount 2, two counted calls block the action and show a toast, while
        // three allow it; with 0 modifications a single call is enough.
        if (orderEntity.getReleaseModifyCount() >= count) {
            showToast("请先联系客户后，再进行操作！");
            result = false;
        }
        return result;
    }

    /**
     * Stores the list type under "orderListType"; onCreate reads it as the request flag, so other
     * construction leaves getArguments() null.
     */
    public static ReserveOrdersFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("orderListType", type);
        ReserveOrdersFragment fragment = new ReserveOrdersFragment();
        fragment.setArguments(args);
        return fragment;
    }


    private void setupRefresh() {
        // Sets loading and requests the first page; it is called once the view and the listener
        // are ready.
        setLoading(true);
        fetchData();
    }

    private void setupRecyclerView() {
        getRecyclerView().addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // Looked up once per tap and captured by the dialog and picker callbacks below.
                final OrderEntity orderEntity = orderAdapter.getItem(position);
                switch (view.getId()) {
                    case R.id.btn_call_action:
                        // Dialling needs no call-log check, unlike rescheduling.
                        ActionUtils.callPhone(activity, orderEntity.getBuyerMobile());
                        break;
                    case R.id.btn_reserve_sucessful:
                        // Confirming needs no call check. Only the sure button calls reserveOrder,
                        // with a null time; the cancel button does nothing here.
                        confirmDialog = new CustomDialog(activity, R.layout.dialog_contentview, new int[]{R.id.dialog_cancel,R.id.dialog_sure});
                        confirmDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
                            @Override
                            public void onDialogClick(CustomDialog dialog, View v) {
                                switch (v.getId()) {
                                    case R.id.dialog_sure:
                                        reserveOrder(orderEntity, null,position);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                        confirmDialog.show();
                        // dialog_text is looked up after show() and set to the order's door time
                        // followed by a question mark.
                        TextView dialogText = (TextView) confirmDialog.findViewById(R.id.dialog_text);
                        dialogText.setText(orderEntity.getYuDoorTime() + "?");
                        break;
                    case R.id.btn_reserve_failed:
                        // When canOperate returns false it has already shown its toast, and no
                        // picker opens.
                        if (canOperate(orderEntity)) {
                            // isHasOrderFromtm is passed to the picker as is; the selected string
                            // becomes the new reserveTime.
                            ActionUtils.showDateTimePicker(getChildFragmentManager(), orderEntity.isHasOrderFromtm(), new DatePickerFragment.OnDateTimeSelectedListener() {
                                @Override
                                public void onDateTimeSelected(String dateTime) {
                                    reserveOrder(orderEntity,dateTime,position);
                                }
                            });
                        }
                        break;
                }
            }

            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A plain row tap opens the reservation detail for that order ID.
                String orderId = orderAdapter.getItem(position).getOrderID();
                ReserveOrderDetailActivity.start(activity, orderId);
            }


        });
    }

    @Override
    protected void loadData(int page) {
        // The offset is the current row count. With 30 rows held, the request asks for 10 more
        // from offset 30.
        FetchOrdersReqPacket mPacket = requestBuilder.offset(orderAdapter.getData().size()).build();
        addSubscription(orderApi.fetchOrderList(mPacket)
                .flatMap(new DataExtractFunc1<List<OrderEntity>>())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<List<OrderEntity>>(activity, false) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Ends loading once ProgressSubscriber has handled the error.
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
        // Restarts the shared builder at offset 0 and gives the rows to setData, unlike loadData,
        // which appends.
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
                // Logs the whole first page under the tag "reserve" before it is shown.
                Log.i("reserve", list.toString());
                setData(list);
            }
        }));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fails unless arguments were set, which newInstance does.
        int type = getArguments().getInt("orderListType");
        // The type becomes the flag, with 10 rows per page starting at offset 0.
        requestBuilder = new FetchOrdersReqPacket.Builder().offset(0).flag(type).count(10);
        orderApi = MjmhApp.getAppComponent(activity).getOrderApi();
        // Kept for the call-log counts that canOperate reads.
        contentResolver = activity.getContentResolver();
        EventBus.getDefault().register(this);
    }

    /**
     * Acts on code 0 with a non-empty message, whereas the other two order tabs act on code 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataChanged(RefreshEvent event) {
        // Drops the order the event refers to from the list
        if (event.code == 0 && !TextUtils.isEmpty(event.message)) {
            List<OrderEntity> list = orderAdapter.getData();
            for (int i = 0; i < list.size(); i++) {
                OrderEntity orderEntity = list.get(i);
                if (orderEntity.getOrderID().equals(event.message)) {
                    // Each row's order ID is compared with the event message and must not be null.
                    orderAdapter.remove(i);
                }
            }
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Starts empty; setData from the first fetch fills it.
        orderAdapter = new NoReserveAdapter(R.layout.item_reserve_order, Collections.<OrderEntity>emptyList());
        initAdapter(orderAdapter);

        // The listener is installed before setupRefresh starts the first fetch.
        setupRecyclerView();

        setupRefresh();
    }
}
