/*
 * Fetches one type of history order and shows the totals above a list grouped by month. start puts
 * the type into the intent, and onCreate reads it back, sets up the RecyclerView with an empty
 * view and calls loadOrders once. The response goes to showOrders, which fills the totals and
 * replaces the adapter data with the rows that buildItems makes.
 */
package com.e1858.building.history_order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.e1858.building.MjmhApp;
import com.e1858.building.R;
import com.e1858.building.base.BaseActivity;
import com.e1858.building.data.bean.HisOrdersDTO;
import com.e1858.building.data.bean.SettlementOrderPO;
import com.e1858.building.history_order.adapter.HisOrderAdapter;
import com.e1858.building.history_order.adapter.HisOrderItem;
import com.e1858.building.network.DataExtractFunc1;
import com.e1858.building.network.api.OrderApi;
import com.e1858.building.network.packet.FetchHisOrderReqPacket;
import com.e1858.building.utils.ApiTransformers;
import com.e1858.building.utils.ProgressSubscriber;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * History order list: type is FetchHisOrderReqPacket's TYPE_FINISHED (0, finished) /
 * TYPE_UNFINISHED (1, unfinished). At the top the total order count and total labor fees; below,
 * the orders by month of completion (newest first), each month after a row with its title.
 */
public class HisOrderListActivity extends BaseActivity {

    private TextView mTvCount;
    private TextView mTvTotalAmount;
    private HisOrderAdapter adapter;
    private OrderApi orderApi;
    private int type;

    public static void start(Context context, int type) {
        Intent starter = new Intent(context, HisOrderListActivity.class);
        starter.putExtra("type", type);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_his_order_list);
        type = getIntent().getIntExtra("type", FetchHisOrderReqPacket.TYPE_FINISHED);
        // A missing extra, or any value other than TYPE_UNFINISHED, gets the finished title and is
        // sent to the server unchanged.
        setToolbarTitle(type == FetchHisOrderReqPacket.TYPE_UNFINISHED ? "未完成订单" : "已完成订单");
        mTvCount = (TextView) findViewById(R.id.tv_count);
        mTvTotalAmount = (TextView) findViewById(R.id.tv_total_amount);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new HisOrderAdapter(new ArrayList<HisOrderItem>());
        // The empty view is inflated against the RecyclerView's parent to get its layout params
        // but is not attached (false), so the adapter can show it in place of rows.
        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.default_empty_view, (ViewGroup) recyclerView.getParent(), false));
        recyclerView.setAdapter(adapter);
        orderApi = MjmhApp.getAppComponent(activity).getOrderApi();
        // Loading happens only here, unlike the center screen, so the list is not refreshed when
        // the user returns to it.
        loadOrders();
    }

    private void loadOrders() {
        FetchHisOrderReqPacket packet = new FetchHisOrderReqPacket.Builder().type(type).build();
        addSubscription(orderApi.fetchHisOrderList(packet)
                .flatMap(new DataExtractFunc1<HisOrdersDTO>())
                .compose(ApiTransformers.<HisOrdersDTO>schedulerTransformer())
                .subscribe(new ProgressSubscriber<HisOrdersDTO>(activity) {
                    @Override
                    public void onNext(HisOrdersDTO data) {
                        showOrders(data);
                    }
                }));
    }

    private void showOrders(HisOrdersDTO data) {
        if (data == null) {
            return;
        }
        mTvCount.setText(getString(R.string.format_order_count, data.getCount()));
        mTvTotalAmount.setText(getString(R.string.format_amount, data.getMoney()));
        // setNewData replaces the whole list each time; a null or empty order list gives zero
        // rows.
        adapter.setNewData(buildItems(data.getHisOrderInfos()));
    }

    /**
     * Once sorted newest first, adds a “yyyy年MM月” title row before each new month.
     */
    private List<HisOrderItem> buildItems(List<SettlementOrderPO> orders) {
        List<HisOrderItem> items = new ArrayList<>();
        if (orders == null || orders.isEmpty()) {
            return items;
        }
        // Sorting a copy keeps the DTO's own list in the order it was received.
        List<SettlementOrderPO> sorted = new ArrayList<>(orders);
        Collections.sort(sorted);
        SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy年MM月", Locale.CHINA);
        // lastMonth starts null, so the first order always gets a header, because equals(null) is
        // false.
        String lastMonth = null;
        for (SettlementOrderPO order : sorted) {
            // Orders are grouped by comparing formatted strings, which splits them by calendar
            // month in the device's default time zone. The grouping only works because the sort
            // puts each month's orders next to each other.
            String month = monthFormat.format(new Date(order.getCompleteMillis()));
            // Example: two orders in one month followed by one in the month before give header,
            // item, item, header, item, which is five rows for three orders.
            if (!month.equals(lastMonth)) {
                items.add(new HisOrderItem(HisOrderItem.TYPE_HEADER, month));
                lastMonth = month;
            }
            items.add(new HisOrderItem(HisOrderItem.TYPE_ITEM, order));
        }
        return items;
    }
}
