/*
 * Shows the finished and unfinished order totals, fetched in one settlement request, and opens the
 * matching history list when a column is tapped. onCreate binds the four text views and gets the
 * API. onResume calls loadSettlementData, whose result reaches showSettlementData through the
 * subscriber's onNext. onClick passes the packet's type constant to HisOrderListActivity.start.
 */
package com.e1858.building.history_order;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.e1858.building.MjmhApp;
import com.e1858.building.R;
import com.e1858.building.base.BaseActivity;
import com.e1858.building.data.bean.SettlementDataDTO;
import com.e1858.building.network.DataExtractFunc1;
import com.e1858.building.network.api.OrderApi;
import com.e1858.building.network.packet.FetchHisOrderReqPacket;
import com.e1858.building.network.packet.WithTokenPacket;
import com.e1858.building.utils.ApiTransformers;
import com.e1858.building.utils.ProgressSubscriber;

/**
 * History orders: two columns, finished / unfinished, each with its order count and labor fees;
 * tapping a column opens that history order list. The counts are fetched again each time this
 * screen comes back.
 */
public class HisOrderCenterActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTvCompleteCount;
    private TextView mTvCompleteMoney;
    private TextView mTvNotCompleteCount;
    private TextView mTvNotCompleteMoney;
    private OrderApi orderApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_his_order_center);
        mTvCompleteCount = (TextView) findViewById(R.id.tv_complete_count);
        mTvCompleteMoney = (TextView) findViewById(R.id.tv_complete_money);
        mTvNotCompleteCount = (TextView) findViewById(R.id.tv_not_complete_count);
        mTvNotCompleteMoney = (TextView) findViewById(R.id.tv_not_complete_money);
        findViewById(R.id.ll_complete_orders).setOnClickListener(this);
        findViewById(R.id.ll_not_complete_orders).setOnClickListener(this);
        // orderApi must be set here because onResume, which always follows onCreate, uses it
        // straight away.
        orderApi = MjmhApp.getAppComponent(activity).getOrderApi();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading in onResume rather than onCreate refreshes the totals whenever the user comes
        // back from a list, at the cost of one request per resume.
        loadSettlementData();
    }

    private void loadSettlementData() {
        // The flatMap with DataExtractFunc1 turns each response into the SettlementDataDTO that
        // onNext receives, and the subscription is handed to the inherited addSubscription.
        addSubscription(orderApi.getSettlementData(new WithTokenPacket())
                .flatMap(new DataExtractFunc1<SettlementDataDTO>())
                .compose(ApiTransformers.<SettlementDataDTO>schedulerTransformer())
                .subscribe(new ProgressSubscriber<SettlementDataDTO>(activity) {
                    @Override
                    public void onNext(SettlementDataDTO data) {
                        showSettlementData(data);
                    }
                }));
    }

    private void showSettlementData(SettlementDataDTO data) {
        // A null DTO leaves the previous texts in place instead of throwing.
        if (data == null) {
            return;
        }
        // Counts use format_order_count and money uses format_amount, the same formats
        // HisOrderListActivity uses for its header.
        mTvCompleteCount.setText(getString(R.string.format_order_count, data.getCompleteCount()));
        mTvCompleteMoney.setText(getString(R.string.format_amount, data.getCompleteMoney()));
        mTvNotCompleteCount.setText(getString(R.string.format_order_count, data.getNotCompleteCount()));
        mTvNotCompleteMoney.setText(getString(R.string.format_amount, data.getNotCompleteMoney()));
    }

    @Override
    public void onClick(View v) {
        // Ids other than the two columns fall through and do nothing.
        switch (v.getId()) {
            case R.id.ll_complete_orders:
                HisOrderListActivity.start(activity, FetchHisOrderReqPacket.TYPE_FINISHED);
                break;
            case R.id.ll_not_complete_orders:
                HisOrderListActivity.start(activity, FetchHisOrderReqPacket.TYPE_UNFINISHED);
                break;
        }
    }
}
