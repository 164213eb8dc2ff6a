/*
 * Shows one order fetched by its id, fills the detail screen from it, and lets the worker call the
 * buyer, navigate to the address, copy the order number, edit the remark or open follow-up
 * screens. onCreate reads the order id from the intent, builds the lists and registers a
 * phone-state receiver; onResume then fetches the order, and the result goes through
 * showOrderDetails into the views. The loaded order is kept in one field that the render step and
 * the click handlers read, so most taps do nothing until a load has succeeded. When the phone goes
 * off-hook, a one-second timer polls a preference flag and posts a NoticeMarker that this activity
 * receives itself and reports to the server. Events on the default EventBus show transfer or
 * reassign dialogs or close the screen.
 */
package com.e1858.building.order2;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.e1858.building.AppConstants;
import com.e1858.building.MjmhApp;
import com.e1858.building.R;
import com.e1858.building.agenda.MobileStateReceive;
import com.e1858.building.base.BaseActivity;
import com.e1858.building.base.WrapContentLinearLayoutManager;
import com.e1858.building.data.bean.CustomerServicePO;
import com.e1858.building.data.bean.OrderDtails;
import com.e1858.building.event.EmptyMoreView;
import com.e1858.building.event.NoticeMarker;
import com.e1858.building.event.OrderDialogEvent;
import com.e1858.building.event.TurnOrderEvent;
import com.e1858.building.network.ApiException;
import com.e1858.building.network.DataExtractFunc1;
import com.e1858.building.network.api.OrderApi;
import com.e1858.building.network.packet.GetOrderInfoReqPacket;
import com.e1858.building.network.packet.ModifyRemarksReqPacket;
import com.e1858.building.network.packet.ReadMessageReqPacket;
import com.e1858.building.order2.adapter.CustomerServiceAdapter;
import com.e1858.building.order2.adapter.GoodsInfoAdapter;
import com.e1858.building.question.GiveFeedbackActivity;
import com.e1858.building.reason.AbandonOrderActivity;
import com.e1858.building.reason.HangUpActivity;
import com.e1858.building.reason.ReservConfirTimeActivity;
import com.e1858.building.reason.ReserveCustomerSpecifiedTimeActivity;
import com.e1858.building.seek_help.SeekHelpDetailsActivity;
import com.e1858.building.user_info.SelectSubWorkerActivity;
import com.e1858.building.utils.ApiTransformers;
import com.e1858.building.utils.LocationHelper;
import com.e1858.building.utils.ProgressSubscriber;
import com.e1858.building.widget.CountTimerText;
import com.e1858.building.widget.CustomDialog;
import com.e1858.building.widget.StringUtils;

import rx.Observable;

import io.github.valvanex.mylibrary.utils.PhoneUtils;
import io.github.valvanex.mylibrary.utils.Preconditions;
import io.github.valvanex.mylibrary.utils.PreferenceUtils;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NoAppointOrderDetailsActivity extends BaseActivity implements MobileStateReceive.CallStateCallback {
    @BindView(R.id.ib_finish_back)
    ImageButton mFinishBack;


    @BindView(R.id.tv_copy_sn)
    TextView mTvCopySN;

    @BindView(R.id.tv_order_sn)
    TextView mTvOrderSN;

    @BindView(R.id.tv_service_price)
    TextView mTvServicePrice;

    @BindView(R.id.tv_buyer_name)
    TextView mTvBuyerName;

    @BindView(R.id.tv_buyer_phone)
    TextView mTvBuyerPhone;

    @BindView(R.id.tv_install_address)
    TextView mTvInstallAdress;

    @BindView(R.id.tv_business_name)
    TextView mTvBusinessName;

    @BindView(R.id.rv_inf_env_images)
    RecyclerView mRvGoodsInfo;


    @BindView(R.id.tv_time_state)
    CountTimerText mTvTimeState;

    @BindView(R.id.ll_time_container)
    LinearLayout mTvTimeContainer;


    @BindView(R.id.tv_time_des)
    TextView mTvTimeDesp;

    @BindView(R.id.ll_appoint_failure)
    LinearLayout mAppointFailure;

    @BindView(R.id.tv_appoint_failure_reason)
    TextView mTvFaiureReson;

    @BindView(R.id.tv_visited_time)
    TextView mTvVisitedTime;

    @BindView(R.id.textView4)
    TextView mTvLableTime;

    @BindView(R.id.tv_user_demand_time)
    TextView mTvUserDemandTime;

    @BindView(R.id.btn_call_action)
    ImageButton mBtCallAction;

    @BindView(R.id.ibt_address)
    ImageButton mBtLocation;

    @BindView(R.id.iv_tmall_logo)
    ImageView mIvTmallLogo;

    @BindView(R.id.rv_customer_service_info)
    RecyclerView mCustomServiceInfo;

    @BindView(R.id.tv_taking_order_count)
    TextView mTvTakingOrderNum;

    @BindView(R.id.tv_taking_order_time)
    TextView mTvTakingOrderTime;

    @BindView(R.id.rl_create_order_container)
    RelativeLayout mOrderTimeContainer;

    @BindView(R.id.rl_taking_order_container)
    RelativeLayout mTakingOrderContainer;

    @BindView(R.id.rl_link_container)
    RelativeLayout mOrderLinkContainer;

    @BindView(R.id.tv_order_create_time)
    TextView mTvOrderTime;

    @BindView(R.id.tv_create_time_count)
    TextView mTvOrderTimeNum;

    @BindView(R.id.tv_key_link_time)
    TextView mTvOrderLink;

    @BindView(R.id.tv_key_link_count)
    TextView mTvOrderLinkNum;

    @BindView(R.id.rl_transfer_record_cont)
    RelativeLayout mRlTransferInfo;

    @BindView(R.id.tv_execute_order_worker)
    TextView mTvTransferWorker;

    @BindView(R.id.tv_worker_mobile)
    TextView mTvTransferMobile;

    @BindView(R.id.et_remarks_editor)
    EditText mEteditor;

    @BindView(R.id.tv_remarks_save)
    TextView mBtRemarkSave;

    @BindView(R.id.rl_remarks_container)
    RelativeLayout mRlRemarksDesp;

    @BindView(R.id.rl_modify_remarks)
    RelativeLayout mRlModifyRemarks;

    @BindView(R.id.tv_modify_remarks)
    TextView modifyRemark;

    @BindView(R.id.rl_add_remarks)
    RelativeLayout mBtmodify;

    @BindView(R.id.tv_memo_information)
    TextView mTvMemoInformation;

    @BindView(R.id.ll_help_container)
    LinearLayout mllHelp;

    @BindView(R.id.ll_seek_help_container)
    LinearLayout mSeekHelp;

    @BindView(R.id.tv_hang_up_status)
    RelativeLayout mTvHangUpOrder;

    @BindView(R.id.tv_give_up_order)
    TextView mTvGiveUpOrder;

    @BindView(R.id.tv_reserve_time)
    TextView mTvReserveTime;

    @BindView(R.id.tv_hang_up_text)
    TextView mTvHangUpText;

    @BindView(R.id.tv_single_turn)
    TextView mTvTransferText;

    @BindView(R.id.tv_logistics_state)
    TextView mTvlogisticsState;

    @BindView(R.id.tv_logistics_details)
    TextView mTvlogisticsDetails;

    @BindView(R.id.tv_write_off_name)
    TextView workerName;

    @BindView(R.id.tv_write_off_mobile)
    TextView workerMobile;

    @BindView(R.id.ll_worker_info)
    LinearLayout worker_info;

    /**
     * Null until the first successful load, then replaced by every reload in onResume.
     * showOrderDetails and the click handlers read this field, so it must be assigned before the
     * render step runs.
     */
    private OrderDtails orderDetails;
    private OrderApi orderApi;
    private GoodsInfoAdapter goodsInfoAdapter;
    private CustomerServiceAdapter customerServiceAdapter;
    /**
     * Taken from the "orderID" extra in onCreate. Some actions send this id, while others send the
     * loaded order's getOrderID().
     */
    private String orderId;
    /**
     * Read once from the "worker_type" preference, defaulting to 0. Value 3 changes how the price
     * is shown and hides give-up and transfer info; value 1 is the only value that shows the
     * transfer button.
     */
    private int workerType;
    /**
     * Computed only when the transfer button is tapped, just before it is passed to
     * SelectSubWorkerActivity.
     */
    private boolean isDayOrder;
    private boolean isMultiplayer;

    private String messageId;

    /**
     * orderId must not be null, while messageId may be null. The extra keys "orderID" and
     * "messageID" must match the keys onCreate reads.
     */
    public static void start(Context context, String orderId, String messageId) {
        Preconditions.checkNotNull(orderId);
        Intent intent = new Intent(context, NoAppointOrderDetailsActivity.class);
        intent.putExtra("orderID", orderId);
        intent.putExtra("messageID", messageId);
        context.startActivity(intent);
    }

    /**
     * Mixes the parameter with the orderDetails field: remark, turn and canOperate come from the
     * field. Callers therefore pass the same object the field holds. A null argument leaves every
     * view unchanged.
     */
    private void showOrderDetails(OrderDtails orderDetails) {
        if (orderDetails != null) {
            // Exactly one of the two help containers is visible. The seek-help one is used once a
            // help request exists.
            if (orderDetails.isHelp()) {
                mllHelp.setVisibility(View.GONE);
                mSeekHelp.setVisibility(View.VISIBLE);
            } else {
                mllHelp.setVisibility(View.VISIBLE);
                mSeekHelp.setVisibility(View.GONE);
            }
            // downTime is compared with System.currentTimeMillis(), so it is epoch milliseconds.
            // For example, a deadline 5 minutes ahead gives a difference of about +300000 and the
            // remaining-time label; one minute past gives about -60000 and the timeout label. The
            // label is chosen only when this method runs.
            if (orderDetails.getDownTime() - System.currentTimeMillis() >= 0) {
                mTvTimeDesp.setText("剩余处理时间 :");
            } else {
                mTvTimeDesp.setText("已超时 :");
            }
            mTvTimeState.setDate(orderDetails.getDownTime());
            // The logo is only ever made visible here and never hidden again by this class.
            if (orderDetails.isHasOrderFromtm()) {
                mIvTmallLogo.setVisibility(View.VISIBLE);
            }

            mTvBuyerName.setText(orderDetails.getBuyerName());
            mTvBuyerPhone.setText(getResources().getString(R.string.buyer_phone, orderDetails.getBuyerMobile()));

            mTvInstallAdress.setText(orderDetails.getOrderFullAddress());

            // A non-empty remark shows the modify link and hides the add button; an empty one does
            // the reverse.
            if (!StringUtils.isEmpty(this.orderDetails.getRemark())) {
                modifyRemark.setVisibility(View.VISIBLE);
                mBtmodify.setVisibility(View.GONE);
            } else {
                modifyRemark.setVisibility(View.GONE);
                mBtmodify.setVisibility(View.VISIBLE);
            }
            mTvMemoInformation.setText(orderDetails.getRemark());
            mTvOrderSN.setText(orderDetails.getOrderSN());
            // Takes the merchant name from the first goods entry, so the goods list must have at
            // least one item; an empty list throws IndexOutOfBoundsException.
            mTvBusinessName.setText(orderDetails.getGoodsInfos().get(0).getMerchantName());

            // For worker type 3, priceDisplayStatus 0 hides the price and 1 shows it. Any other
            // value leaves the price view as it was. Other worker types always see the formatted
            // price.
            if (workerType == 3) {
                if (orderDetails.getPriceDisplayStatus() == 0) {
                    mTvServicePrice.setVisibility(View.GONE);
                } else if (orderDetails.getPriceDisplayStatus() == 1) {
                    mTvServicePrice.setText(getResources().getString(R.string.format_amount, orderDetails.getServicePrice()));
                }
                mTvGiveUpOrder.setVisibility(View.INVISIBLE);
            } else {
                mTvServicePrice.setText(getResources().getString(R.string.format_amount, orderDetails.getServicePrice()));
            }

            if (workerType == 1) {
                mTvTransferText.setVisibility(View.VISIBLE);
            } else {
                mTvTransferText.setVisibility(View.INVISIBLE);
            }

            // A new adapter is built on every render, so a reload fully replaces the goods list.
            goodsInfoAdapter = new GoodsInfoAdapter(R.layout.recycler_view_goods_items, orderDetails.getGoodsInfos());
            mRvGoodsInfo.setAdapter(goodsInfoAdapter);

            if (!StringUtils.isEmpty(orderDetails.getUserDemandTime())) {
                mTvUserDemandTime.setVisibility(View.VISIBLE);
                mTvUserDemandTime.setText(activity.getResources().getString(R.string.format_user_demand_time, orderDetails.getUserDemandTime()));
            } else {
                mTvUserDemandTime.setVisibility(View.GONE);
            }

            mTvlogisticsState.setText(orderDetails.getWuliuStr());

            workerName.setText(orderDetails.getLastYuYueWorkerName());
            workerMobile.setText(orderDetails.getLastYuYueWorkerMobile());

            // The worker block is hidden only when both name and mobile are empty; one of them is
            // enough to show it.
            if (StringUtils.isEmpty(orderDetails.getLastYuYueWorkerName()) &&
                    StringUtils.isEmpty(orderDetails.getLastYuYueWorkerMobile())) {
                worker_info.setVisibility(View.GONE);
            } else {
                worker_info.setVisibility(View.VISIBLE);
            }

            // For worker types other than 3, a turned order shows the assigned worker and labels
            // the button "改派"; otherwise the record is hidden and the label is "转单". Type 3 never
            // sees the record.
            if (workerType != 3) {
                if (this.orderDetails.isTurn()) {
                    mRlTransferInfo.setVisibility(View.VISIBLE);
                    mTvTransferWorker.setText(this.orderDetails.getPuisneWorkerName());
                    mTvTransferMobile.setText(getResources().getString(R.string.sub_worker_mobile,
                            this.orderDetails.getPuisneWorkerPhoneNum()));
                    mTvTransferText.setText("改派");
                } else {
                    mRlTransferInfo.setVisibility(View.GONE);
                    mTvTransferText.setText("转单");
                }
            } else {
                mRlTransferInfo.setVisibility(View.GONE);
            }

            // This only changes colours and icons. The tap handlers check isCanOperate again and
            // show a toast instead of acting.
            if (!this.orderDetails.isCanOperate()) {
                mTvReserveTime.setBackgroundColor(getResources().getColor(R.color.button_bg_color_hui));
                mTvReserveTime.setTextColor(getResources().getColor(R.color.colorblack));
                mBtCallAction.setImageResource(R.drawable.ic_phone_details_hui);
            } else {
                mTvReserveTime.setBackgroundResource(R.drawable.btn_bg);
                mTvReserveTime.setTextColor(getResources().getColor(R.color.white));
                mBtCallAction.setImageResource(R.drawable.ic_xiangqing_phone);
            }

            // The time container is shown for hung-up orders and hidden otherwise. The failure
            // block below is only ever hidden here, never shown again.
            if (orderDetails.isHangup()) {
                mTvTimeContainer.setVisibility(View.VISIBLE);
                mTvLableTime.setText("再预约期限：");
                mTvVisitedTime.setText(orderDetails.getHangupTime());
            } else {
                mTvTimeContainer.setVisibility(View.GONE);
            }

            // When a reason exists, only its text is set; the block's visibility is not touched in
            // that branch.
            if (!StringUtils.isEmpty(orderDetails.getFailReason())) {
                mTvFaiureReson.setText(orderDetails.getFailReason());
            } else {
                mAppointFailure.setVisibility(View.GONE);
            }


            // customerServiceAdapter is created in initViews, so onCreate must have run initViews
            // before any load reaches this line.
            customerServiceAdapter.setNewData(orderDetails.getCustomerServicesList());

            // Each of the three timeline rows follows the same rule: it is shown with its time and
            // count only when the time string is non-empty, and hidden otherwise.
            if (!StringUtils.isEmpty(orderDetails.getOrderCreateTime())) {
                mOrderTimeContainer.setVisibility(View.VISIBLE);
                mTvOrderTime.setText(orderDetails.getOrderCreateTime());
                mTvOrderTimeNum.setText(String.valueOf(orderDetails.getOrderCreateTimeNum()));
            } else {
                mOrderTimeContainer.setVisibility(View.GONE);
            }

            if (!StringUtils.isEmpty(orderDetails.getOrderTaskTime())) {
                mTakingOrderContainer.setVisibility(View.VISIBLE);
                mTvTakingOrderTime.setText(orderDetails.getOrderTaskTime());
                mTvTakingOrderNum.setText(String.valueOf(orderDetails.getOrderTaskTimeNum()));
            } else {
                mTakingOrderContainer.setVisibility(View.GONE);
            }

            if (!StringUtils.isEmpty(orderDetails.getThislinkTime())) {
                mOrderLinkContainer.setVisibility(View.VISIBLE);
                mTvOrderLink.setText(orderDetails.getThislinkTime());
                mTvOrderLinkNum.setText(String.valueOf(orderDetails.getThislinkTimeNum()));
            } else {
                mOrderLinkContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * subworker is the action label ("改派" or "转单" from showOrderDialog) that is placed into both
     * format strings. The text views are looked up and filled after show().
     */
    private void showTransferSuccessDialog(String subworker, String sub_worker_name, String sub_worker_phone) {
        CustomDialog dialog = new CustomDialog(this, R.layout.dialog_custum_transfer_successful,
                new int[]{R.id.dialog_sure});
        dialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(CustomDialog dialog, View v) {
                int id = v.getId();
                switch (id) {
                    case R.id.dialog_sure:
                        break;
                }
            }
        });
        dialog.show();

        TextView textView = (TextView) dialog.findViewById(R.id.tv_topic);
        textView.setText(getResources().getString(R.string.confirm_transfer_successful_topic, subworker));

        TextView tv_transfer_successful = (TextView) dialog.findViewById(R.id.tv_transfer_successful);
        tv_transfer_successful.setText(getResources().getString(R.string.confirm_transfer_successful, subworker, sub_worker_name, sub_worker_phone));
    }

    /**
     * The response carries no data, so onNext is empty and only the request's effect on the server
     * matters. The request runs on the io scheduler and the result is delivered on the main
     * thread.
     */
    private void markMessageRead(String messageId) {
        if (messageId != null) {
            addSubscription(orderApi.readNotification(new ReadMessageReqPacket(messageId))
                    .flatMap(new DataExtractFunc1<Void>())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ProgressSubscriber<Void>(this) {
                        @Override
                        public void onNext(Void aVoid) {
                        }
                    }));
        }
    }

    /**
     * The customer-service adapter starts with an empty list, so showOrderDetails can later swap
     * the data in with setNewData. The receiver registered here is unregistered in onDestroy.
     */
    private void initViews() {
        mRvGoodsInfo.setLayoutManager(new LinearLayoutManager(this));
        customerServiceAdapter = new CustomerServiceAdapter(R.layout.layout_customer_service_info, Collections.<CustomerServicePO>emptyList());
        setupCustomerServiceList();
        registerPhoneStateReceiver();
    }

    /**
     * Only a child click on the details view of an entry does anything: it opens
     * AfterMarketDetailsActivity with that entry from the adapter's current data. Plain item taps
     * are ignored.
     */
    private void setupCustomerServiceList() {
        mCustomServiceInfo.setLayoutManager(new WrapContentLinearLayoutManager(activity));
        mCustomServiceInfo.setHasFixedSize(true);
        customerServiceAdapter.openLoadAnimation();
        mCustomServiceInfo.setAdapter(customerServiceAdapter);
        mCustomServiceInfo.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                CustomerServicePO model = customerServiceAdapter.getData().get(position);
                if (view.getId() == R.id.tv_customer_service_details) {
                    AfterMarketDetailsActivity.start(activity, model);
                }
            }

            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }

    /**
     * Listens for PHONE_STATE broadcasts. Setting the callback afterwards routes off-hook
     * notifications to onOffhook.
     */
    private void registerPhoneStateReceiver() {
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("android.intent.action.PHONE_STATE");
        mobileStateReceiver = new MobileStateReceive();
        registerReceiver(mobileStateReceiver, mFilter);
        mobileStateReceiver.setCallback(this);
    }

    private MobileStateReceive mobileStateReceiver;

    /**
     * Called from onResume, so returning from any of the screens started here fetches the order
     * again. An ApiException with code 10004 closes the screen; other errors go only through
     * ProgressSubscriber's own handling.
     */
    private void loadOrderData() {
        addSubscription(orderApi.getOrderData(new GetOrderInfoReqPacket(orderId))
                .flatMap(new DataExtractFunc1<OrderDtails>())
                .compose(ApiTransformers.schedulerTransformer())
                .subscribe(new ProgressSubscriber<OrderDtails>(activity) {
                    @Override
                    public void onNext(OrderDtails orderDetailPO) {
                        orderDetails = orderDetailPO;
                        showOrderDetails(orderDetailPO);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (e instanceof ApiException) {
                            if (((ApiException) e).getErrorCode() == 10004) {
                                NoAppointOrderDetailsActivity.this.finish();
                            }
                        }
                    }
                }));
    }

    /**
     * The caller must ensure orderDetails is loaded. On success the local copy is updated and
     * re-rendered without asking the server again, and the keyboard is hidden. On failure only a
     * toast appears, since the caller has already closed the editor.
     */
    private void saveRemarks() {
        final String remark = mEteditor.getText().toString();
        String orderId = orderDetails.getOrderID();
        ModifyRemarksReqPacket modifyRemarksReqPacket = new ModifyRemarksReqPacket(orderId, remark);
        addSubscription(orderApi.modifyRemarks(modifyRemarksReqPacket)
                .flatMap(new DataExtractFunc1<Void>())
                .compose(ApiTransformers.schedulerTransformer())
                .subscribe(new ProgressSubscriber<Void>(NoAppointOrderDetailsActivity.this.activity, false) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Toast toast = Toast.makeText(NoAppointOrderDetailsActivity.this, "修改失败，请重试", Toast.LENGTH_SHORT);
                        toast.show();
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        Toast toast = Toast.makeText(NoAppointOrderDetailsActivity.this, "备注成功", Toast.LENGTH_SHORT);
                        toast.show();
                        orderDetails.setRemark(remark);
                        showOrderDetails(orderDetails);

                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(mEteditor.getWindowToken(), 0);
                    }
                }));
    }

    /**
     * Shown in place of the hang-up and reserve screens while the order is not marked as called.
     * Its button only triggers the dialog's own handling.
     */
    private void showConfirmCallDialog() {
        CustomDialog dialog = new CustomDialog(this, R.layout.dialog_custum_confirm_call_successful, new int[]{R.id.dialog_sure});
        dialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(CustomDialog dialog, View v) {
                int id = v.getId();
                switch (id) {
                    case R.id.dialog_sure:
                        break;
                }
            }
        });
        dialog.show();
    }

    /**
     * Sends the intent's order id, wrapped in a GetOrderInfoReqPacket, to the telToMobile
     * endpoint, ignoring the empty response. It does nothing when orderId is null.
     */
    private void reportMobileCall() {
        if (orderId != null) {
            addSubscription(orderApi.telToMobile(new GetOrderInfoReqPacket(orderId))
                    .flatMap(new DataExtractFunc1<Void>())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ProgressSubscriber<Void>(this) {
                        @Override
                        public void onNext(Void aVoid) {
                        }
                    }));
        }
    }

    /**
     * Receives the NoticeMarker that the call timer in onOffhook posts, on the main thread. Any
     * other registered NoticeMarker subscriber also receives the same post.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Mob(NoticeMarker noticeMarker) {
        reportMobileCall();
    }

    /**
     * Taps that read orderDetails are ignored until the order has loaded.
     */
    @OnClick({R.id.ib_finish_back, R.id.ll_help_container, R.id.ll_seek_help_container, R.id.tv_give_up_order,
            R.id.tv_single_turn, R.id.tv_hang_up_text, R.id.tv_reserve_time})
    public void OnAppointClick(View view) {
        switch (view.getId()) {
            case R.id.ib_finish_back:
                finish();
                break;
            case R.id.ll_help_container:
                if (orderDetails == null) break;
                GiveFeedbackActivity.start(this, orderDetails.getOrderID());
                break;
            case R.id.ll_seek_help_container:
                // Passes the loaded order's problem id and an empty string.
                SeekHelpDetailsActivity.start(activity, orderDetails.getProblemID(), "");
                break;
            case R.id.tv_give_up_order:
                // Uses the intent's orderId together with the fixed number 5, so it works before
                // the order has loaded.
                AbandonOrderActivity.start(this, orderId, 5);
                break;
            case R.id.tv_single_turn:
                if (orderDetails == null) break;
                // The check is strictly below zero, so a surplus count of 0 still counts as having
                // surplus.
                boolean noSurplus = orderDetails.getSurplusCount() < 0;
                // Status CODE_4 or CODE_17 always gives false. For other statuses the value is
                // true only after the deadline has passed. For example, with downTime one hour ago
                // the difference is about +3600000, which gives true.
                if (orderDetails.getOrderStatus() == AppConstants.ResultCode.CODE_4.intValue()
                        || orderDetails.getOrderStatus() == AppConstants.ResultCode.CODE_17.intValue()) {
                    isDayOrder = false;
                } else if (System.currentTimeMillis() - orderDetails.getDownTime() <= 0) {
                    isDayOrder = false;
                } else {
                    isDayOrder = true;
                }

                // Only status CODE_7 can yield true, and then only if signing succeeded.
                if (orderDetails.getOrderStatus() == AppConstants.ResultCode.CODE_7.intValue()) {
                    isMultiplayer = orderDetails.isSignSuccessful();
                } else {
                    isMultiplayer = false;
                }

                SelectSubWorkerActivity.start(activity, orderDetails.getOrderID(), orderDetails.isTurn(), 3,
                        noSurplus, isDayOrder, isMultiplayer, orderDetails.getLastYuYueWorkerName(),
                        orderDetails.getLastYuYueWorkerMobile(), orderDetails.getOrderStatus(),
                        orderDetails.isHasOrderFromtm());
                break;
            case R.id.tv_hang_up_text:
                if (orderDetails == null) break;
                // Hang-up is gated first on isCanOperate and then on isCalled; an uncalled order
                // gets the confirm-call dialog instead of HangUpActivity.
                if (!orderDetails.isCanOperate()) {
                    Toast.makeText(this, "订单物流未签收，暂无法操作", Toast.LENGTH_SHORT).show();
                    break;
                }

                if (orderDetails.isCalled()) {
                    HangUpActivity.start(this, orderDetails.getOrderID(), orderDetails.getHangupChangeTime(),
                            orderDetails.getHangupChangeCount(),
                            orderDetails.getHangupSurplusCount(), orderDetails.getHangOnMinTime(),
                            orderDetails.getHangOnMaxTime());
                } else {
                    showConfirmCallDialog();
                }

                break;
            case R.id.tv_reserve_time:
                if (orderDetails == null) break;
                if (!orderDetails.isCanOperate()) {
                    Toast.makeText(this, "订单物流未签收，暂无法操作", Toast.LENGTH_SHORT).show();
                    break;
                }

                if (orderDetails.isCalled()) {
                    // A customer-requested time sends the worker to the specified-time screen with
                    // that time; without one, the plain reserve screen opens. The two calls take
                    // the order id from different sources.
                    if (!StringUtils.isEmpty(orderDetails.getUserDemandTime())) {
                        ReserveCustomerSpecifiedTimeActivity.start(activity, orderId,
                                orderDetails.getChangeTime(), orderDetails.getChangeCount(),
                                orderDetails.getSurplusCount(), orderDetails.getUserDemandTime());
                    } else {
                        ReservConfirTimeActivity.start(this, orderDetails.getOrderID(),
                                orderDetails.getChangeTime(), orderDetails.getChangeCount(),
                                orderDetails.getSurplusCount());
                    }
                } else {
                    showConfirmCallDialog();
                }

                break;
        }
    }

    @OnClick({R.id.btn_call_action, R.id.ibt_address, R.id.rl_add_remarks, R.id.tv_modify_remarks, R.id.tv_remarks_save, R.id.tv_copy_sn, R.id.tv_logistics_details, R.id.btn_tell_to_worker_action})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_call_action:
                if (orderDetails == null) break;
                // Calling uses the same isCanOperate gate as the other actions.
                if (!orderDetails.isCanOperate()) {
                    Toast.makeText(this, "订单物流未签收，暂无法操作", Toast.LENGTH_SHORT).show();
                    break;
                }

                // A logistics text of exactly "未签收" picks the custom dialog showing the expected
                // door time. Any other text uses a plain confirm dialog. Both dial the buyer's
                // mobile only on confirm.
                if ("未签收".equals(orderDetails.getWuliuStr())) {
                    CustomDialog dialog = new CustomDialog(this, R.layout.dialog_custum_appinot_confirm_call_mobile,
                            new int[]{R.id.dialog_sure, R.id.dialog_back});

                    dialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
                        @Override
                        public void onDialogClick(CustomDialog dialog, View v) {
                            int id = v.getId();
                            switch (id) {
                                case R.id.dialog_sure:
                                    PhoneUtils.call(NoAppointOrderDetailsActivity.this, orderDetails.getBuyerMobile());
                                    break;
                                case R.id.dialog_back:
                                    break;
                            }
                        }
                    });
                    dialog.show();

                    // The format string is filled with the door time and rendered as HTML after
                    // the dialog is shown, so its markup styles the text.
                    String confirm_time_text = String.format(getResources().getString(R.string.dialog_call_mobile_green),
                            orderDetails.getYuDoorTime());
                    TextView tv_confirm_call_time = (TextView) dialog.findViewById(R.id.tv_confirm_call_time);
                    tv_confirm_call_time.setText(Html.fromHtml(confirm_time_text));
                } else {
                    new MaterialDialog.Builder(this)
                            .title("呼叫确认")
                            .content("是否要拨打 " + orderDetails.getBuyerMobile())
                            .negativeText(R.string.cancel)
                            .positiveText(R.string.confirm)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    PhoneUtils.call(NoAppointOrderDetailsActivity.this, orderDetails.getBuyerMobile());
                                }
                            })
                            .show();
                }
                break;
            case R.id.ibt_address:
                if (orderDetails == null) break;
                // Navigation starts only on the positive button, passing the full address text to
                // LocationHelper.
                new MaterialDialog.Builder(this)
                        .title("跳转到高德地图进行导航?")
                        .content("需要安装高德地图才能使用该功能")
                        .positiveText("导航")
                        .negativeText(R.string.cancel)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                LocationHelper.getInstance(NoAppointOrderDetailsActivity.this)
                                        .navigateTo(orderDetails.getOrderFullAddress());
                            }
                        })
                        .show();
                break;
            case R.id.tv_copy_sn:
                if (orderDetails == null) break;
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the order number as plain text under the clip label "Label".
                ClipData clip = ClipData.newPlainText("Label", orderDetails.getOrderSN());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(this, "文本已复制到剪贴板", Toast.LENGTH_SHORT).show();
                break;
            // Adding and modifying a remark both open the same editor panel; nothing is saved
            // until the save view is tapped.
            case R.id.rl_add_remarks:
                mRlRemarksDesp.setVisibility(View.GONE);
                mRlModifyRemarks.setVisibility(View.VISIBLE);
                break;
            // An empty editor is treated as no change, so this path can never clear an existing
            // remark. The panel closes in both branches right away, before the server answers; a
            // save before the order has loaded is ignored.
            case R.id.tv_remarks_save:
                if (TextUtils.isEmpty(mEteditor.getText().toString())) {
                    Toast toast = Toast.makeText(this, "您还没做任何修改", Toast.LENGTH_SHORT);
                    toast.show();
                    mRlRemarksDesp.setVisibility(View.VISIBLE);
                    mRlModifyRemarks.setVisibility(View.GONE);
                } else {
                    if (orderDetails == null) break;
                    saveRemarks();
                    mRlRemarksDesp.setVisibility(View.VISIBLE);
                    mRlModifyRemarks.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_modify_remarks:
                mRlRemarksDesp.setVisibility(View.GONE);
                mRlModifyRemarks.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_tell_to_worker_action:
                // Dials the transferred worker's number after confirmation.
                new MaterialDialog.Builder(this)
                        .title("呼叫确认")
                        .content("是否要拨打 " + orderDetails.getPuisneWorkerPhoneNum())
                        .negativeText(R.string.cancel)
                        .positiveText(R.string.confirm)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                PhoneUtils.call(NoAppointOrderDetailsActivity.this, orderDetails.getPuisneWorkerPhoneNum());
                            }
                        })
                        .show();
                break;
        }
    }

    /**
     * Called from showTurnOrderDialog for non-reassign events; the worker name fills the title
     * format string after show().
     */
    public void showTransferOrderDialog(String sub_worker_name) {
        CustomDialog dialog = new CustomDialog(this, R.layout.dialog_custum_transfer_order_sucess,
                new int[]{R.id.dialog_sure});
        dialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(CustomDialog dialog, View v) {
                int id = v.getId();
                switch (id) {
                    case R.id.dialog_sure:
                        break;
                }
            }
        });
        dialog.show();

        TextView textView = (TextView) dialog.findViewById(R.id.tv_label_title);
        textView.setText(getResources().getString(R.string.dialog_transfer_worker_success, sub_worker_name));
    }

    /**
     * Called from showTurnOrderDialog for reassign events, and filled the same way as
     * showTransferOrderDialog.
     */
    public void showReassignmentDialog(String sub_worker_name) {
        CustomDialog dialog = new CustomDialog(this, R.layout.dialog_custum_reassignment_order_sucess,
                new int[]{R.id.dialog_sure});
        dialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(CustomDialog dialog, View v) {
                int id = v.getId();
                switch (id) {
                    case R.id.dialog_sure:
                        break;
                }
            }
        });
        dialog.show();

        TextView textView = (TextView) dialog.findViewById(R.id.tv_label_title);
        textView.setText(getResources().getString(R.string.dialog_reassignment_worker_success, sub_worker_name));
    }

    /**
     * Holds the polling subscription of the latest off-hook. It is null until the first call,
     * replaced on each off-hook and unsubscribed in onDestroy.
     */
    private rx.Subscription callTimer;

    // 摘机后每秒检查一次，10秒后若通话状态标记为2则发送事件
    @Override
    public void onOffhook() {
        Log.i("level", "onTell()");
        // Ends the timer of an earlier call, so this call is reported only after its own 10 s.
        if (callTimer != null) {
            callTimer.unsubscribe();
        }
        // Emits 0, 1, 2 and so on, one per second, starting at once, and handles them on a new
        // thread. The NoticeMarker posted from there still reaches Mob on the main thread, because
        // Mob uses ThreadMode.MAIN.
        callTimer = Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
                .observeOn(rx.schedulers.Schedulers.newThread())
                .subscribe(new rx.functions.Action1<Long>() {

                    @Override
                    public void call(Long aLong) {
                        // Since the test is aLong > 10, the flag is first checked at count 11.
                        // After that it is read fresh from preferences on every count until the
                        // flag is 2; then one marker is posted and the timer ends.
                        if (aLong > 10) {
                            int flagCallState = PreferenceUtils.get(NoAppointOrderDetailsActivity.this, "flag_call_state", 0);
                            Log.i("level", "onTell()" + flagCallState);
                            if (flagCallState == 2) {
                                EventBus.getDefault().post(new NoticeMarker());
                                callTimer.unsubscribe();
                            }
                        }
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_appoint_order_details);
        // Registers before the intent is checked, so the sticky EmptyMoreView handler can close
        // the screen even during creation.
        EventBus.getDefault().register(this);
        // Writes 2 under "is_mask" on every creation, whatever the intent holds.
        PreferenceUtils.put(this, "is_mask", 2);
        workerType = (int) PreferenceUtils.get(activity, "worker_type", 0);
        orderApi = MjmhApp.getAppComponent(activity).getOrderApi();
        Intent intent = getIntent();
        // Without an "orderID" extra the activity finishes without building views or registering
        // the receiver. A non-empty message id is marked read at once; the order itself loads in
        // onResume.
        if (intent != null && intent.hasExtra("orderID")) {
            orderId = intent.getStringExtra("orderID");
            messageId = intent.getStringExtra("messageID");
            if (!StringUtils.isEmpty(messageId)) {
                markMessageRead(messageId);
            }
            initViews();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering the receiver and cancelling the timer stop off-hook polling from outliving
        // the screen.
        unregisterReceiver(mobileStateReceiver);
        if (callTimer != null) {
            callTimer.unsubscribe();
        }
        EventBus.getDefault().unregister(this);
        // Clears every sticky event on the default bus, not only EmptyMoreView, so another opening
        // of this screen is not closed by an old event.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume keeps the details current after actions taken in other
        // screens.
        loadOrderData();
    }

    /**
     * Only events with source 3 are handled; others are ignored. reassign picks the reassign or
     * transfer label.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showOrderDialog(OrderDialogEvent event) {
        if (event.source == 3) {
            if (event.reassign) {
                // The first argument is the label used in the success dialog's text.
                showTransferSuccessDialog("改派", event.workerName, event.workerMobile);
            } else {
                showTransferSuccessDialog("转单", event.workerName, event.workerMobile);
            }
        }
    }

    /**
     * Same source filter as above. reassign chooses between the reassignment dialog and the
     * transfer dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showTurnOrderDialog(TurnOrderEvent event) {
        if (event.source == 3) {
            if (event.reassign) {
                showReassignmentDialog(event.workerName);
            } else {
                showTransferOrderDialog(event.workerName);
            }
        }
    }

    /**
     * Being sticky, an EmptyMoreView posted before this activity registered is still delivered
     * when onCreate registers, which finishes the screen right away.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void turnBack(EmptyMoreView order) {
        finish();
    }
}
