/*
 * Shows one reservation order's details and lets the worker give it up, call the buyer, confirm
 * the current visit time or pick a new one. start() puts the order ID into the intent, and
 * onCreate reads it back. onCreate then calls dismissProgress(), which fetches the order from
 * OrderApi, stores it in orderEntity and fills the views through bindOrder. All four button
 * handlers in onClick need orderEntity, so any click before the load finishes only shows a toast.
 * Give-up and reservation requests post a RefreshEvent on EventBus and close the screen once the
 * server accepts them.
 */
package com.e1858.building.order;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.e1858.building.MjmhApp;
import com.e1858.building.R;
import com.e1858.building.base.BaseActivity;
import com.e1858.building.data.bean.OrderEntity;
import com.e1858.building.event.RefreshEvent;
import com.e1858.building.network.DataExtractFunc1;
import com.e1858.building.network.api.OrderApi;
import com.e1858.building.network.packet.FetchCausesReqPacket;
import com.e1858.building.network.packet.GetOrderInfoReqPacket;
import com.e1858.building.network.packet.GiveUpOrderReqPacket;
import com.e1858.building.network.packet.ReserveSuccessfulReqPacket;
import com.e1858.building.order.adapter.GoodsInfoAdapter;
import com.e1858.building.utils.ApiTransformers;
import com.e1858.building.utils.CallLogUtils;
import com.e1858.building.utils.ProgressSubscriber;
import com.e1858.building.widget.CustomDialog;
import com.e1858.building.widget.DatePickerFragment;
import android.support.v7.widget.DividerItemDecoration;

import rx.android.schedulers.AndroidSchedulers;

import io.github.valvanex.mylibrary.utils.LogUtils;
import io.github.valvanex.mylibrary.utils.PhoneUtils;
import io.github.valvanex.mylibrary.utils.Preconditions;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ReserveOrderDetailActivity extends BaseActivity {
    @BindView(R.id.tv_service_type_name)
    TextView mTvServiceTypeName;
    @BindView(R.id.tv_order_sn)
    TextView mTvOrderId;
    @BindView(R.id.tv_service_name)
    TextView mTvServiceName;
    @BindView(R.id.tv_service_price)
    TextView mTvServicePrice;
    @BindView(R.id.tv_goods_num)
    TextView mTvGoodsNum;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.tv_logistic_status)
    TextView mTvLogisticStatus;
    @BindView(R.id.tv_visited_time_confirm)
    TextView mTvConfirmTime;
    @BindView(R.id.label_visited_time)
    TextView mTvVisitedTime;
    @BindView(R.id.rv_goods_info)
    RecyclerView mRvGoodsInfo;
    @BindView(R.id.iv_tmall_logo)
    ImageView mIvTmallLogo;
    @BindView(R.id.tv_operator_name)
    TextView mTvOperatorName;
    @BindView(R.id.tv_operator_mobile)
    TextView mTvOperatorMobile;
    @BindView(R.id.tv_customer_services_mobile)
    TextView mTvCustomerServicesMobile;
    @BindView(R.id.tv_label_reserve_again)
    TextView mLabelReserveAgain;

    /**
     * Order ID taken from the launching intent. It is used to reload the order and as the key in
     * every RefreshEvent this screen posts.
     */
    private String orderId;
    private OrderApi orderApi;
    private ContentResolver contentResolver;
    /**
     * Null until the fetch in dismissProgress succeeds. onClick refuses to act while it is null,
     * and giveUpOrder and reserveSuccessful read the order ID from it.
     */
    private OrderEntity orderEntity;
    private CustomDialog actionDialog;
    public String dateFormat = "yyyy-MM-dd HH:mm:ss";

    /**
     * The ID must be non-null. It is stored under the extra key "orderEntity", which onCreate
     * checks, so the key must stay the same in both places.
     */
    public static void start(Context context, String orderID) {
        Preconditions.checkNotNull(orderID);
        Intent starter = new Intent(context, ReserveOrderDetailActivity.class);
        starter.putExtra("orderEntity", orderID);
        context.startActivity(starter);
    }

    private void showOrder(OrderEntity order) {
        bindOrder(order);
    }

    /**
     * Sends the chosen cause together with the order's ID. On success it shows a toast, posts a
     * RefreshEvent for this order and finishes the activity. Results are observed on the main
     * thread, so the toast and finish() run on the UI thread.
     */
    private void giveUpOrder(String cause) {
        GiveUpOrderReqPacket giveUpOrderReqPacket = new GiveUpOrderReqPacket.Builder().orderID(orderEntity.getOrderID()).cancelCauses(cause).build();
        addSubscription(this.orderApi.giveUpOrder(giveUpOrderReqPacket)
                .flatMap(new DataExtractFunc1<Void>())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<Void>(activity) {
                    @Override
                    public void onNext(Void aVoid) {
                        showToast("放弃订单成功");
                        EventBus.getDefault().post(new RefreshEvent(orderId, 0));
                        finish();
                    }
                }));
    }

    /**
     * Called by both reservation buttons. A date string from the picker sets a new visit time, and
     * null is passed when the worker confirms the existing time. On success it posts a
     * RefreshEvent and closes the screen without a toast.
     */
    private void reserveSuccessful(String newVisitTime) {
        ReserveSuccessfulReqPacket reserveSuccessfulReqPacket = new ReserveSuccessfulReqPacket.Builder().orderID(orderEntity.getOrderID()).reserveTime(newVisitTime).build();
        addSubscription(this.orderApi.reserveSucessful(reserveSuccessfulReqPacket)
                .flatMap(new DataExtractFunc1<Void>())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<Void>(activity) {
                    @Override
                    public void onNext(Void aVoid) {
                        EventBus.getDefault().post(new RefreshEvent(orderId, 0));
                        finish();
                    }
                }));
    }

    /**
     * Allows a time change only when the call log holds more calls to the buyer's number than the
     * order's release modify count. CallLogUtils counts the calls using the order's receiving
     * time. For example, with a count of 1, one logged call is refused with a toast, while two
     * calls are allowed.
     */
    private boolean checkModifiable(OrderEntity order) {
        int callCount = CallLogUtils.getCallCount(
                contentResolver,
                order.getBuyerMobile(),
                order.getReceivingTime());
        if (order.getReleaseModifyCount() >= callCount) {
            showToast("请先联系客户后，再进行操作！");
            return false;
        }
        return true;
    }

    /**
     * Hides the right toolbar icon and the grab button, and gives the goods list a linear layout
     * with vertical dividers (1 is the vertical orientation constant). It must run after
     * setContentView so that findViewById can resolve the views.
     */
    private void initToolbar() {
        findViewById(R.id.li_right_icon).setVisibility(View.INVISIBLE);
        mRvGoodsInfo.setLayoutManager(new LinearLayoutManager(activity));
        mRvGoodsInfo.addItemDecoration(new DividerItemDecoration(activity, 1));
        findViewById(R.id.btn_rob_action).setVisibility(View.GONE);
    }

    /**
     * Despite its name, this loads the order by orderId and starts the loading indicator when the
     * subscription begins. On success it stores the result in orderEntity before binding it, so
     * onClick sees data only once the views show it.
     */
    private void dismissProgress() {
        GetOrderInfoReqPacket orderInfoReqPacket = new GetOrderInfoReqPacket(orderId);
        addSubscription(orderApi.getOrderInfo(orderInfoReqPacket)
                .flatMap(new DataExtractFunc1<OrderEntity>())
                .compose(ApiTransformers.schedulerTransformer())
                .subscribe(new ProgressSubscriber<OrderEntity>(activity) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoading();
                    }

                    @Override
                    public void onNext(OrderEntity orderEntity) {
                        // The qualified assignment is needed because the parameter shadows the
                        // field.
                        ReserveOrderDetailActivity.this.orderEntity = orderEntity;
                        showOrder(orderEntity);
                    }
                }));
    }

    /**
     * Despite its name, this fetches the list of give-up causes and shows them in a single-choice
     * dialog with the first entry preselected. Choosing one calls giveUpOrder with that cause's
     * text.
     */
    private void showProgress() {
        addSubscription(orderApi.fetchCauseList(new FetchCausesReqPacket(5))
                .flatMap(new DataExtractFunc1<List<String>>())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<List<String>>(activity) {
                    @Override
                    public void onNext(List<String> causes) {
                        new MaterialDialog.Builder(ReserveOrderDetailActivity.this.activity)
                                .title("请选择放弃订单原因")
                                .items(causes)
                                .itemsCallbackSingleChoice(0, new MaterialDialog.ListCallbackSingleChoice() {
                                    @Override
                                    public boolean onSelection(MaterialDialog dialog, View view, int i, CharSequence charSequence) {
                                        giveUpOrder(charSequence.toString());
                                        // Returning true accepts the selection.
                                        return true;
                                    }
                                }).negativeText(R.string.cancel).positiveText(R.string.confirm).show();
                    }
                }));
    }


    /**
     * Returns without changes on null. The logo is only ever made visible here and never hidden,
     * so orders without the flag rely on the layout's default. Both visit-time views show the same
     * yuDoorTime value, and every call sets a new adapter.
     */
    protected void bindOrder(OrderEntity order) {
        if (order == null) {
            return;
        }
        if (order.isHasOrderFromtm()) {
            mIvTmallLogo.setVisibility(View.VISIBLE);
        }
        mTvServiceTypeName.setText(order.getServiceTypeName());
        mTvOrderId.setText(order.getOrderSN());
        mTvServicePrice.setText(getString(R.string.format_amount, order.getServicePrice()));
        mTvServiceName.setText(order.getServiceName());
        mTvGoodsNum.setText(order.getGoodsNum());
        mTvAddress.setText(order.getOrderFullAddress());
        mTvLogisticStatus.setText(order.getLogisticsStatusName());
        mTvConfirmTime.setText(order.getYuDoorTime());
        mTvVisitedTime.setText(order.getYuDoorTime());
        GoodsInfoAdapter adapter = new GoodsInfoAdapter(R.layout.item_goods_info, order.getGoodsInfos());
        mRvGoodsInfo.setAdapter(adapter);
        mTvOperatorName.setText(order.getOperateMen());
        mTvOperatorMobile.setText(order.getOperateMenMobile());
        mTvCustomerServicesMobile.setText(order.getKefuMobile());
    }

    @OnClick({
            R.id.btn_give_up_action,
            R.id.btn_call_action,
            R.id.btn_reserve_sucessful,
            R.id.btn_reserve_failed
    })
    public void onClick(View view) {
        // Shared guard for all four buttons, because each handler reads orderEntity.
        if (orderEntity == null) {
            showToast("没有加载到数据");
            return;
        }
        switch (view.getId()) {
            case R.id.btn_give_up_action:
                showProgress();
                break;
            case R.id.btn_call_action:
                // Asks for confirmation before dialing the buyer's number. Cancelling does
                // nothing.
                new MaterialDialog.Builder(activity)
                        .title("呼叫确认")
                        .content("您确定要拨打" + orderEntity.getBuyerMobile())
                        .negativeText(R.string.cancel)
                        .positiveText(R.string.confirm)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                PhoneUtils.call(activity, orderEntity.getBuyerMobile());
                            }
                        }).show();
                break;
            // Picking a new date is gated by checkModifiable. The picker is told whether the order
            // carries the same flag that shows the logo, and the selected date-time string becomes
            // the new reserve time.
            case R.id.btn_reserve_failed:
                if (checkModifiable(orderEntity)) {
                    DatePickerFragment dpf = DatePickerFragment.newInstance(orderEntity.isHasOrderFromtm());
                    dpf.setOnDateTimeSelectedListener(new DatePickerFragment.OnDateTimeSelectedListener() {
                        @Override
                        public void onDateTimeSelected(String dateTime) {
                            reserveSuccessful(dateTime);
                        }
                    });
                    dpf.show(getSupportFragmentManager(), "DatePicker");
                }
                break;
            // Confirms the existing visit time. Only the sure button triggers
            // reserveSuccessful(null); other clicks fall through the inner switch.
            case R.id.btn_reserve_sucessful:
                actionDialog = new CustomDialog(this,
                        R.layout.dialog_contentview, new int[]{R.id.dialog_cancel, R.id.dialog_sure});
                actionDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(CustomDialog dialog, View view) {
                        switch (view.getId()) {
                            case R.id.dialog_sure:
                                reserveSuccessful(null);
                                break;
                        }
                    }
                });
                actionDialog.show();
                // The prompt text is set after show() and appends a question mark to the current
                // visit time.
                TextView dialog_text = (TextView) actionDialog.findViewById(R.id.dialog_text);
                dialog_text.setText(orderEntity.getYuDoorTime() + "?");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reserve_order_detail);
        final Intent starter = getIntent();
        // Without the ID nothing can be loaded, so the screen logs an error and closes. The return
        // skips the rest of the setup.
        if (starter == null || !starter.hasExtra("orderEntity")) {
            LogUtils.e("Do you forget set orderID,please call startAction() method to start " + toString());
            finish();
            return;
        }
        orderId = starter.getStringExtra("orderEntity");
        // The API must be in place before dismissProgress sends its request, and the content
        // resolver before checkModifiable reads the call log.
        orderApi = MjmhApp.getAppComponent(activity).getOrderApi();
        contentResolver = getContentResolver();
        initToolbar();
        dismissProgress();
    }
}
