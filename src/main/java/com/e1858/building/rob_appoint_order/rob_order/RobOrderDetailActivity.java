/*
 * Shows one grabbable order, fetched by its id, and lets the worker grab it. start() passes the id
 * as the "robOrderId" extra; onCreate reads it, finds the views, wires the grab button and calls
 * loadOrder(). loadOrder() stores the fetched order in orderEntity and hands it to bindOrder() for
 * display. The grab button checks orderEntity before it calls submitRobOrder(), which uses that
 * same stored order to build the success text, so a grab can only start after a load has
 * succeeded.
 */
package com.e1858.building.rob_appoint_order.rob_order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.e1858.building.MjmhApp;
import com.e1858.building.R;
import com.e1858.building.base.BaseActivity;
import com.e1858.building.data.bean.OrderEntity;
import com.e1858.building.network.ApiException;
import com.e1858.building.network.DataExtractFunc1;
import com.e1858.building.network.api.OrderApi;
import com.e1858.building.network.packet.GetOrderInfoReqPacket;
import com.e1858.building.network.packet.SubmitRobOrderReqPacket;
import com.e1858.building.order.adapter.GoodsInfoAdapter;
import com.e1858.building.utils.ApiTransformers;
import com.e1858.building.utils.ProgressSubscriber;

import io.github.valvanex.mylibrary.utils.LogUtils;
import io.github.valvanex.mylibrary.utils.Preconditions;

/**
 * Details of an order that can be grabbed: service, labor fee, visit time, address, goods list and
 * logistics status; “抢单” grabs it, then opens the grab-success screen and closes this one. When the
 * order was already taken (10002), it says so and closes; the list reloads when it comes back.
 */
public class RobOrderDetailActivity extends BaseActivity {

    private ImageView mIvTmallLogo;
    private TextView mTvServiceTypeName;
    private TextView mTvServicePrice;
    private TextView mTvServiceName;
    private TextView mTvDoorTime;
    private TextView mTvGoodsNum;
    private TextView mTvLogisticStatus;
    private TextView mTvAddress;
    private RecyclerView mRvGoodsInfo;

    private String robOrderId;
    private OrderApi orderApi;
    /**
     * Null until loadOrder() succeeds; while it is null, the grab button refuses to act.
     */
    private OrderEntity orderEntity;

    /**
     * self is the screen class to open (RobOrderDetailActivity or a subclass).
     */
    public static void start(Context context, String robOrderId, Class<?> self) {
        // onCreate finishes at once when the "robOrderId" extra is absent, so the key used here
        // and the one read there must stay the same.
        Preconditions.checkNotNull(robOrderId);
        Intent starter = new Intent(context, self);
        starter.putExtra("robOrderId", robOrderId);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rob_order_detail);
        Intent starter = getIntent();
        // Without the extra there is no id to load, so the screen closes; return keeps the rest of
        // onCreate from running after finish().
        if (starter == null || !starter.hasExtra("robOrderId")) {
            LogUtils.e("RobOrderDetailActivity needs robOrderId, start it with start()");
            finish();
            return;
        }
        robOrderId = starter.getStringExtra("robOrderId");
        // orderApi must be set before loadOrder() below and before any click can reach
        // submitRobOrder().
        orderApi = MjmhApp.getAppComponent(activity).getOrderApi();

        mIvTmallLogo = (ImageView) findViewById(R.id.iv_tmall_logo);
        mTvServiceTypeName = (TextView) findViewById(R.id.tv_service_type_name);
        mTvServicePrice = (TextView) findViewById(R.id.tv_service_price);
        mTvServiceName = (TextView) findViewById(R.id.tv_service_name);
        mTvDoorTime = (TextView) findViewById(R.id.tv_label_content);
        mTvGoodsNum = (TextView) findViewById(R.id.tv_goods_num);
        mTvLogisticStatus = (TextView) findViewById(R.id.tv_logistic_status);
        mTvAddress = (TextView) findViewById(R.id.tv_address);
        mRvGoodsInfo = (RecyclerView) findViewById(R.id.rv_goods_info);
        mRvGoodsInfo.setLayoutManager(new LinearLayoutManager(activity));
        mRvGoodsInfo.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));
        findViewById(R.id.btn_rob_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The success text in submitRobOrder() reads the money and service name of the
                // loaded order, so a click before the load finishes, or after it has failed, only
                // shows a toast.
                if (orderEntity == null) {
                    showToast("没有加载到数据");
                    return;
                }
                submitRobOrder();
            }
        });
        // Runs last, after every view is found, because bindOrder() writes into them.
        loadOrder();
    }

    private void loadOrder() {
        // The response is flat-mapped to its OrderEntity before ProgressSubscriber sees it, so
        // onNext receives the order itself.
        addSubscription(orderApi.getOrderInfo(new GetOrderInfoReqPacket(robOrderId))
                .flatMap(new DataExtractFunc1<OrderEntity>())
                .compose(ApiTransformers.<OrderEntity>schedulerTransformer())
                .subscribe(new ProgressSubscriber<OrderEntity>(activity) {
                    @Override
                    public void onNext(OrderEntity order) {
                        // Stored even when null; bindOrder() then leaves the views untouched and
                        // the grab button keeps refusing.
                        orderEntity = order;
                        bindOrder(order);
                    }
                }));
    }

    private void bindOrder(OrderEntity order) {
        if (order == null) {
            return;
        }
        // GONE rather than INVISIBLE, so the logo takes no space for orders without the flag.
        mIvTmallLogo.setVisibility(order.isHasOrderFromtm() ? View.VISIBLE : View.GONE);
        mTvServiceTypeName.setText(order.getServiceTypeName());
        mTvServicePrice.setText(getString(R.string.format_amount, order.getMoney()));
        mTvServiceName.setText(order.getServiceName());
        mTvDoorTime.setText(order.getYuDoorTime());
        mTvGoodsNum.setText(order.getGoodsNum());
        mTvLogisticStatus.setText(order.getLogisticsStatusName());
        mTvAddress.setText(order.getRobOrderAddress());
        // A new adapter on each bind, so a repeated load replaces the goods list rather than
        // adding to it.
        mRvGoodsInfo.setAdapter(new GoodsInfoAdapter(R.layout.item_goods_info, order.getGoodsInfos()));
    }

    /**
     * The same as grabbing from the list: on success, the grab-success screen's text is made of the
     * labor fee and the service name.
     */
    private void submitRobOrder() {
        // Copied into a final local so the callback reads the order as it was when the grab was
        // sent.
        final OrderEntity order = orderEntity;
        addSubscription(orderApi.submitRobOperation(new SubmitRobOrderReqPacket(robOrderId))
                .flatMap(new DataExtractFunc1<Void>())
                .compose(ApiTransformers.<Void>schedulerTransformer())
                .subscribe(new ProgressSubscriber<Void>(activity) {
                    @Override
                    public void onError(Throwable e) {
                        // The base handling runs for every error; only code 10002 also closes this
                        // screen, and other errors leave it open for another try.
                        super.onError(e);
                        // 10002: someone else has already taken the order
                        if (e instanceof ApiException
                                && ((ApiException) e).getErrorCode() == 10002) {
                            finish();
                        }
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        // The format gets the labor fee first and the service name second, both
                        // taken from the order copied above.
                        String describe = getString(R.string.format_roborder_successful_describe,
                                order.getMoney(), order.getServiceName());
                        RobOrderSuccessfulActivity.start(activity, describe);
                        // Closed after the success screen is started, so going back from that
                        // screen skips this order's details.
                        finish();
                    }
                }));
    }
}
