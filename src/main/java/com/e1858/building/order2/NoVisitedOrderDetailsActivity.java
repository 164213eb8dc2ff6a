/*
 * Shows one order that has not yet been visited and runs the worker's actions on it: sign-in by
 * device location, confirming a reserved visit time, transfer or reassignment, giving up, remarks,
 * calls and navigation. onCreate reads the order ID from the intent and builds the list adapters,
 * and every onResume refetches the order and repaints all views through bindOrderDetails, so the
 * shared orderDetails field stays null until the first fetch completes. A sign-in click starts a
 * location request whose callback, onLocationChanged, posts the position to the server and then
 * branches into a success dialog, a forced sign-in dialog or the MsfSdk sign flow. That flow comes
 * back through onActivityResult under request code 4096, where the result is reported and any
 * proof images are uploaded. EventBus events from other screens trigger transfer dialogs or close
 * this screen.
 */
package com.e1858.building.order2;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateFormat;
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
import com.alibaba.sdk.android.msf.application.MsfSdk;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.e1858.building.AppConstants;
import com.e1858.building.MjmhApp;
import com.e1858.building.R;
import com.e1858.building.base.BaseActivity;
import com.e1858.building.base.WrapContentLinearLayoutManager;
import com.e1858.building.data.bean.CustomerServicePO;
import com.e1858.building.data.bean.GoodInfos;
import com.e1858.building.data.bean.MsfResponseDTO;
import com.e1858.building.data.bean.OrderDtails;
import com.e1858.building.data.bean.SignPO;
import com.e1858.building.event.EmptyMoreView;
import com.e1858.building.event.OrderDialogEvent;
import com.e1858.building.event.TurnOrderEvent;
import com.e1858.building.network.ApiException;
import com.e1858.building.network.DataExtractFunc1;
import com.e1858.building.network.HttpResponse;
import com.e1858.building.network.api.OrderApi;
import com.e1858.building.network.api.UploadApi;
import com.e1858.building.network.packet.GetOrderInfoReqPacket;
import com.e1858.building.network.packet.ModifyRemarksReqPacket;
import com.e1858.building.network.packet.PostSignInInfoReqPacket;
import com.e1858.building.network.packet.PostTmallCheckResultReqPacket;
import com.e1858.building.network.packet.ReadMessageReqPacket;
import com.e1858.building.network.packet.ReportGoMsfReqPacket;
import com.e1858.building.network.packet.ReserveTimeReqPacket;
import com.e1858.building.network.packet.UploadWorkImageReqPacket;
import com.e1858.building.order2.adapter.CustomerServiceAdapter;
import com.e1858.building.order2.adapter.GoodsInfoAdapter;
import com.e1858.building.question.GiveFeedbackActivity;
import com.e1858.building.reason.AbandonOrderActivity;
import com.e1858.building.reason.ChangeReasonActivity;
import com.e1858.building.reason.ReserveCustomerSpecifiedTimeActivity;
import com.e1858.building.seek_help.SeekHelpDetailsActivity;
import com.e1858.building.user_info.SelectSubWorkerActivity;
import com.e1858.building.utils.ApiTransformers;
import com.e1858.building.utils.FileUploadUtils;
import com.e1858.building.utils.LocationHelper;
import com.e1858.building.utils.LocationUtils;
import com.e1858.building.utils.ProgressSubscriber;
import com.e1858.building.utils.ToastUtils;
import com.e1858.building.widget.CountTimerText;
import com.e1858.building.widget.CustomDialog;
import com.e1858.building.widget.StringUtils;
import com.e1858.building.write_off_code.WriteOffActivity;
import com.e1858.building.write_off_code.WriteOffAdvanceActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import rx.Observable;

import io.github.valvanex.mylibrary.utils.LogUtils;
import io.github.valvanex.mylibrary.utils.PhoneUtils;
import io.github.valvanex.mylibrary.utils.Preconditions;
import io.github.valvanex.mylibrary.utils.PreferenceUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单详情
 */

public class NoVisitedOrderDetailsActivity extends BaseActivity implements AMapLocationListener {
    @BindView(R.id.ib_finish_back)
    ImageButton mFinishBack;
    @BindView(R.id.btn_call_action)
    ImageButton mBtCallAction;
    @BindView(R.id.tv_time_des)
    TextView mTvTimeDesp;
    /**
     * Countdown text; bindOrderDetails hands it the order's downTime deadline, the same value that
     * chooses the overdue label and the sign-in branch in OnSingInClick.
     */
    @BindView(R.id.tv_time_state)
    CountTimerText mTvTimeState;
    @BindView(R.id.tv_buyer_name)
    TextView mTvBuyerName;
    @BindView(R.id.tv_buyer_phone)
    TextView mTvBuyerPhone;
    @BindView(R.id.tv_install_address)
    TextView mTvInstallAdress;
    @BindView(R.id.ibt_address)
    ImageButton mBtLocation;
    @BindView(R.id.tv_memo_information)
    TextView mTvMemoInformation;
    @BindView(R.id.tv_service_price)
    TextView mTvServicePrice;
    @BindView(R.id.tv_order_sn)
    TextView mTvOrderSN;
    @BindView(R.id.tv_business_name)
    TextView mTvBusinessName;
    /**
     * Label switches between 转单 (transfer) and 改派 (reassign) in bindOrderDetails depending on
     * isTurn, and is only visible when workerType is 1.
     */
    @BindView(R.id.tv_single_turn)
    TextView mTvTransferText;
    /**
     * Sign-in button whose label bindOrderDetails sets to 签到, 预约确认 or 确认; the same order
     * conditions choose the branch taken for R.id.tv_sign in OnSingInClick, so label and behaviour
     * stay in step.
     */
    @BindView(R.id.tv_sign)
    TextView mBtSignTime;
    @BindView(R.id.tv_change)
    TextView mBtChangeTime;
    @BindView(R.id.tv_correct_sign_time)
    TextView mTvSignTime;
    @BindView(R.id.tv_correct_sign_address)
    TextView mTvSignAddress;
    @BindView(R.id.tv_worker_mobile)
    TextView mTvTransferMobile;
    @BindView(R.id.tv_execute_order_worker)
    TextView mTvTransferWorker;
    /**
     * Give-up button; bindOrderDetails makes it INVISIBLE when workerType is 3 and otherwise
     * leaves it as the layout declares.
     */
    @BindView(R.id.tv_give_up_order)
    TextView mBtGiveUp;
    @BindView(R.id.iv_tmall_logo)
    ImageView mIvTmallLogo;
    @BindView(R.id.tv_write_off_mobile)
    TextView workerMobile;
    @BindView(R.id.tv_write_off_name)
    TextView workerName;
    /**
     * Container for the last reserving worker's name and mobile; hidden only when both values are
     * empty.
     */
    @BindView(R.id.ll_worker_info)
    LinearLayout worker_info;


    @BindView(R.id.tv_visited_count)
    TextView mTvChangeCount;
    @BindView(R.id.tv_footer_time)
    TextView mTvFooterTime;
    /**
     * Goods list; its layout manager is set once in initToolbar, while its adapter is rebuilt on
     * every bind.
     */
    @BindView(R.id.rv_inf_env_images)
    RecyclerView mRvGoodsInfo;
    @BindView(R.id.rl_transfer_record_cont)
    RelativeLayout mRlTransferInfo;
    @BindView(R.id.ll_help_container)
    LinearLayout mllHelp;

    @BindView(R.id.tv_logistics_details)
    TextView mTvlogisticsDetails;
    @BindView(R.id.tv_logistics_state)
    TextView mTvlogisticsState;
    @BindView(R.id.rl_create_order_container)
    RelativeLayout mOrderTimeContainer;
    @BindView(R.id.tv_order_create_time)
    TextView mTvOrderTime;
    @BindView(R.id.tv_create_time_count)
    TextView mTvOrderTimeNum;

    @BindView(R.id.rl_taking_order_container)
    RelativeLayout mTakingOrderContainer;
    /**
     * Customer-service list; its adapter is created once in initToolbar and only receives new data
     * through setNewData.
     */
    @BindView(R.id.rv_customer_service_info)
    RecyclerView mCustomServiceInfo;
    @BindView(R.id.tv_taking_order_time)
    TextView mTvTakingOrderTime;
    @BindView(R.id.tv_taking_order_count)
    TextView mTvTakingOrderNum;

    @BindView(R.id.rl_link_container)
    RelativeLayout mOrderLinkContainer;
    @BindView(R.id.tv_key_link_time)
    TextView mTvOrderLink;
    @BindView(R.id.tv_key_link_count)
    TextView mTvOrderLinkNum;

    @BindView(R.id.ll_seek_help_container)
    LinearLayout mSeekHelp;

    /**
     * The add-remark row, the remark display block and the editor block are toggled against each
     * other: add or modify opens the editor and hides the display, save reverses it.
     */
    @BindView(R.id.rl_add_remarks)
    RelativeLayout mBtmodify;
    @BindView(R.id.rl_modify_remarks)
    RelativeLayout mRlModifyRemarks;
    @BindView(R.id.rl_remarks_container)
    RelativeLayout mRlRemarksDesp;
    @BindView(R.id.et_remarks_editor)
    EditText mEteditor;
    @BindView(R.id.tv_remarks_save)
    TextView mBtRemarkSave;
    @BindView(R.id.tv_modify_remarks)
    TextView modifyRemark;
    @BindView(R.id.tv_copy_sn)
    TextView mTvCopySN;

    /**
     * Computed only when the transfer button is clicked and passed to SelectSubWorkerActivity;
     * signed is true only for status CODE_7 orders whose sign-in succeeded.
     */
    private boolean signed;
    /**
     * True when the current time is strictly past downTime, except for status CODE_4 or CODE_17,
     * where it is forced to false.
     */
    private boolean overdue;
    /**
     * Read once in onCreate from the worker_type preference (default 0): 3 hides the give-up
     * button and applies priceDisplayStatus, 1 shows the transfer button, and any value other than
     * 3 shows the transfer records.
     */
    private int workerType;
    private Gson gson;
    private String orderId;
    private OrderApi orderApi;
    private CustomDialog signDialog;
    private GoodsInfoAdapter goodsInfoAdapter;
    /**
     * Latest order from the server, replaced on every onResume fetch and null until the first
     * response, which is why most click handlers check it first. Local edits (the confirm flag and
     * the remark) are written into this object before it is rebound.
     */
    private OrderDtails orderDetails;
    private UploadApi uploadApi;
    /**
     * Created once in initToolbar with an empty list; bindOrderDetails only swaps its data, so it
     * must exist before the first fetch returns.
     */
    private CustomerServiceAdapter customerServiceAdapter;
    private CustomDialog signSuccessDialog;
    private CustomDialog visitConfirmDialog;
    private CustomDialog reserveConfirmDialog;
    private CustomDialog overTimeDialog;
    /**
     * Text for the sign-success dialog, rebuilt each time that dialog is shown.
     */
    private String writeOffTip;
    private String messageId;
    /**
     * Pattern for the device time shown in the forced sign-in dialog: four-digit year, month and
     * day, then hours and minutes in 24-hour form.
     */
    public String timeFormat = "yyyy-MM-dd HH:mm";
    /**
     * Reserved visit time parsed from getYuDoorTime with the pattern yyyy-MM-dd HH:mm:ss. Because
     * it is a field, a parse failure leaves the value from an earlier click, starting at 0, which
     * compares as already past.
     */
    private long yuDoorTimeMillis;

    /**
     * Opens this screen for an order. orderID is checked for null before the intent is built
     * because onCreate finishes at once when the orderID extra is absent; messageID may be null or
     * empty, in which case no read receipt is sent.
     */
    public static void start2(Context context, String orderID, String messageID) {
        Preconditions.checkNotNull(orderID);
        Intent intent = new Intent(context, NoVisitedOrderDetailsActivity.class);
        intent.putExtra("orderID", orderID);
        intent.putExtra("messageID", messageID);
        context.startActivity(intent);
    }

    /**
     * Handles the order-action buttons. Give-up and change pass the orderId taken from the intent,
     * while transfer, help and reservation use orderDetails.getOrderID(); most cases read
     * orderDetails and return early while it is still null.
     */
    @OnClick({R.id.ib_finish_back, R.id.ll_help_container, R.id.ll_seek_help_container, R.id.tv_give_up_order, R.id.tv_single_turn, R.id.tv_change, R.id.tv_sign})
    public void OnSingInClick(View view) {
        switch (view.getId()) {

            case R.id.tv_give_up_order:

                // Uses the intent's orderId, so this case works even before the order has loaded.
                AbandonOrderActivity.start(this, orderId, 7);
                break;

            case R.id.tv_single_turn:
                if (orderDetails == null) break;
                // isOverTime is true only when the remaining change count is negative, e.g. a
                // surplusCount of -1; zero still counts as within the limit.
                boolean isOverTime = orderDetails.getSurplusCount() < 0;
                // Status CODE_4 and CODE_17 never count as overdue; for any other status, overdue
                // means now is strictly after downTime, so a deadline equal to the current
                // millisecond is not overdue.
                if (orderDetails.getOrderStatus() == AppConstants.ResultCode.CODE_4 || orderDetails.getOrderStatus() == AppConstants.ResultCode.CODE_17) {
                    overdue = false;
                } else {
                    overdue = (System.currentTimeMillis() - orderDetails.getDownTime()) > 0;
                }
                // Only a CODE_7 order can report a successful sign-in here; every other status
                // sends false.
                if (orderDetails.getOrderStatus() == AppConstants.ResultCode.CODE_7) {
                    signed = orderDetails.isSignSuccessful();
                } else {
                    signed = false;
                }
                // The 3 passed here matches the source value that showOrderDialog and
                // showTurnOrderDialog accept, and the last reserving worker plus the flag from
                // isHasOrderFromtm are passed along with the computed flags.
                SelectSubWorkerActivity.start(activity, orderDetails.getOrderID(), orderDetails.isTurn(), 3, isOverTime, overdue, signed,
                        orderDetails.getLastYuYueWorkerName(), orderDetails.getLastYuYueWorkerMobile(), orderDetails.getOrderStatus(), orderDetails.isHasOrderFromtm());

                break;

            case R.id.tv_change:
                if (orderDetails == null) break;
                // Passes the same change time and counters that bindOrderDetails shows in
                // mTvFooterTime and mTvChangeCount.
                ChangeReasonActivity.start(this, orderId, orderDetails.getChangeTime(), orderDetails.getChangeCount(), orderDetails.getSurplusCount());
                break;
            case R.id.tv_sign:
                if (orderDetails == null) break;


                // Deadline reached or passed, i.e. downTime minus now is zero or less: sign in
                // directly without any reservation check. Example: a downTime 5000 ms ago gives
                // -5000, so this branch runs. bindOrderDetails labels the button 签到 in the same
                // case, except at exactly zero, where it still shows the remaining-time label.
                if ((orderDetails.getDownTime() - System.currentTimeMillis()) <= 0L) {
                    if (LocationUtils.isLocationEnabled(activity)) {
                        setProgressVisible(true);
                        // Registers this activity as the listener on the shared LocationHelper
                        // instance and starts a request; the result arrives in onLocationChanged,
                        // which uploads the position.
                        LocationHelper.getInstance(activity).setLocationListener(this).startLocation();
                        // 8 秒后隐藏进度
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The sleep runs on its own thread and clears the indicator
                                    // whether or not a location has arrived, so the indicator
                                    // cannot stay on if the callback never comes.
                                    Thread.sleep(8000);
                                    setProgressVisible(false);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    } else {
                        // Location services are off: a non-cancelable dialog offers the system
                        // location settings, opened with request code 10. onActivityResult does
                        // nothing for that code, so the user has to tap sign-in again after
                        // returning.
                        new AlertDialog.Builder(this)
                                .setTitle(R.string.notifyTitle)
                                .setMessage(R.string.gpsNotifyMsg)
                                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(
                                                Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                        startActivityForResult(intent, 10);
                                    }
                                }).setCancelable(false).show();
                    }
                } else {
                    // Deadline still ahead and the customer requested a specific time: sign in
                    // only once the reservation is confirmed, otherwise open
                    // ReserveCustomerSpecifiedTimeActivity for that requested time.
                    // bindOrderDetails labels these two cases 签到 and 预约确认.
                    if (!StringUtils.isEmpty(orderDetails.getUserDemandTime())) {
                        if (orderDetails.isConfirm()) {
                            if (LocationUtils.isLocationEnabled(activity)) {
                                setProgressVisible(true);
                                LocationHelper.getInstance(activity).setLocationListener(this).startLocation();
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // Same eight-second timer as the overdue branch,
                                            // hiding progress even if no location callback
                                            // arrives.
                                            Thread.sleep(8000);
                                            setProgressVisible(false);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }).start();
                            } else {
                                new AlertDialog.Builder(this)
                                        .setTitle(R.string.notifyTitle)
                                        .setMessage(R.string.gpsNotifyMsg)
                                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Intent intent = new Intent(
                                                        Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                                startActivityForResult(intent, 10);
                                            }
                                        }).setCancelable(false).show();
                            }
                        } else {
                            // Not yet confirmed, so the reservation screen receives the change
                            // history and the customer's requested time instead of a location
                            // request being started.
                            ReserveCustomerSpecifiedTimeActivity.start(activity, orderDetails.getOrderID(), orderDetails.getChangeTime(), orderDetails.getChangeCount(), orderDetails.getSurplusCount(), orderDetails.getUserDemandTime());
                        }
                    } else {
                        // No requested time: orders flagged by isHasOrderFromtm need a confirmed
                        // reservation before sign-in, while unflagged orders sign in straight
                        // away.
                        if (orderDetails.isHasOrderFromtm()) {
                            if (orderDetails.isConfirm()) {
                                // Unlike the two branches above, no timer hides the progress here;
                                // it is cleared only when onLocationChanged receives a non-null
                                // location result.
                                if (LocationUtils.isLocationEnabled(this)) {
                                    setProgressVisible(true);
                                    LocationHelper.getInstance(this).setLocationListener(this).startLocation();
                                } else {
                                    new AlertDialog.Builder(this)
                                            .setTitle(R.string.notifyTitle)
                                            .setMessage(R.string.gpsNotifyMsg)
                                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            })
                                            .setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    Intent intent = new Intent(
                                                            Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                                    startActivityForResult(intent, 10);
                                                }
                                            }).setCancelable(false).show();
                                }
                            } else {
                                // No reserved visit time yet: ask the user to confirm the
                                // reservation, and on sure let confirmReserveTime post it. The
                                // dialog's text view is looked up and filled only after show().
                                if (StringUtils.isEmpty(orderDetails.getYuDoorTime())) {
                                    reserveConfirmDialog = new CustomDialog(this, R.layout.dialog_reserve_confirm_time, new int[]{R.id.dialog_sure, R.id.dialog_back});
                                    reserveConfirmDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
                                        @Override
                                        public void onDialogClick(CustomDialog dialog, View v) {
                                            switch (v.getId()) {
                                                case R.id.dialog_sure:
                                                    confirmReserveTime(orderDetails.getOrderID());
                                                    break;
                                                case R.id.dialog_back:
                                                    break;
                                            }
                                        }
                                    });
                                    reserveConfirmDialog.show();

                                    // The string resource is formatted with the visit time and
                                    // then passed through Html.fromHtml, so the resource may carry
                                    // markup around the inserted time.
                                    String orderVisitedTime = String.format(getResources().getString(R.string.confirm_reserve_time), orderDetails.getYuDoorTime());
                                    TextView tv_order_visit_time = (TextView) reserveConfirmDialog.findViewById(R.id.textView5);
                                    tv_order_visit_time.setText(Html.fromHtml(orderVisitedTime));
                                } else {
                                    // Parses a reserved time that includes seconds, such as one
                                    // ending in 14:30:00, into epoch milliseconds. A past time
                                    // shows only the overtime dialog; a future one asks for
                                    // confirmation exactly as the empty-time branch does.
                                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    try {
                                        yuDoorTimeMillis = dateFormat.parse(orderDetails.getYuDoorTime()).getTime();
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    if (yuDoorTimeMillis < System.currentTimeMillis()) {
                                        // Reserved time already passed: an informational dialog
                                        // whose sure button triggers no action in this listener,
                                        // so the worker cannot confirm from here.
                                        overTimeDialog = new CustomDialog(activity, R.layout.dialog_over_time, new int[]{R.id.dialog_sure});
                                        overTimeDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
                                            @Override
                                            public void onDialogClick(CustomDialog dialog, View v) {
                                                switch (v.getId()) {
                                                    case R.id.dialog_sure:
                                                        break;
                                                }
                                            }
                                        });
                                        overTimeDialog.show();
                                        String timeOut = String.format(getResources().getString(R.string.order_visited_time), orderDetails.getYuDoorTime());
                                        TextView textView5 = (TextView) overTimeDialog.findViewById(R.id.tv_order_visit_time);
                                        textView5.setText(Html.fromHtml(timeOut));
                                    } else {
                                        // Future reserved time: the same confirmation dialog and
                                        // confirmReserveTime call as the empty-time branch above.
                                        reserveConfirmDialog = new CustomDialog(this, R.layout.dialog_reserve_confirm_time, new int[]{R.id.dialog_sure, R.id.dialog_back});
                                        reserveConfirmDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
                                            @Override
                                            public void onDialogClick(CustomDialog dialog, View v) {
                                                switch (v.getId()) {
                                                    case R.id.dialog_sure:
                                                        confirmReserveTime(orderDetails.getOrderID());
                                                        break;
                                                    case R.id.dialog_back:
                                                        break;
                                                }
                                            }
                                        });
                                        reserveConfirmDialog.show();

                                        String orderVisitedTime = String.format(getResources().getString(R.string.confirm_reserve_time), orderDetails.getYuDoorTime());
                                        TextView tv_order_visit_time = (TextView) reserveConfirmDialog.findViewById(R.id.textView5);
                                        tv_order_visit_time.setText(Html.fromHtml(orderVisitedTime));
                                    }
                                }
                            }
                        } else {
                            // Unflagged orders without a requested time sign in directly. This is
                            // the only branch that also shows the 定位中 (locating) loading dialog;
                            // onLocationChanged calls hideLoading as its first step.
                            if (LocationUtils.isLocationEnabled(this)) {
                                setProgressVisible(true);
                                showLoadingDialog("定位中...");
                                LocationHelper.getInstance(this).setLocationListener(this).startLocation();
                            } else {
                                new AlertDialog.Builder(this)
                                        .setTitle(R.string.notifyTitle)
                                        .setMessage(R.string.gpsNotifyMsg)
                                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Intent intent = new Intent(
                                                        Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                                startActivityForResult(intent, 10);
                                            }
                                        }).setCancelable(false).show();
                            }
                        }
                    }

                }
                break;
            case R.id.ll_seek_help_container:
                // Opens the help request tied to the order's problem ID, with an empty second
                // argument.
                SeekHelpDetailsActivity.start(activity, orderDetails.getProblemID(), "");
                break;
            case R.id.ib_finish_back:
                finish();
                break;
            case R.id.ll_help_container:
                if (orderDetails == null) break;
                // Feedback is keyed by the loaded order's own ID rather than the intent's orderId.
                GiveFeedbackActivity.start(this, orderDetails.getOrderID());
                break;
        }
    }

    /**
     * Sends the fixed address, longitude and latitude, converted to decimal strings, with the
     * order ID to signAdress. The packet is final because the forced sign-in path reuses the very
     * same packet for illegalSign, so a forced sign-in reports the same position as the rejected
     * attempt.
     */
    private void uploadSignLocation(AMapLocation aMapLocation) {
        String address = aMapLocation.getAddress();
        String longitude = aMapLocation.getLongitude() + "";
        String latitude = aMapLocation.getLatitude() + "";
        LogUtils.debug("address:" + address + "longitude:" + longitude + "latitude:" + latitude);
        final PostSignInInfoReqPacket packet =
                new PostSignInInfoReqPacket.Builder()
                        .orderID(orderId)
                        .address(address)
                        .longitude(longitude)
                        .latitude(latitude)
                        .build();
        addSubscription(
                orderApi.signAdress(packet)
                        .compose(ApiTransformers.<SignPO>responseData())
                        .compose(ApiTransformers.<SignPO>schedulerTransformer())
                        .subscribe(new ProgressSubscriber<SignPO>(NoVisitedOrderDetailsActivity.this, false) {
                            @Override
                            public void onNext(final SignPO po) {
                                setProgressVisible(false);
                                // Three outcomes: success goes to showSignSuccess; a failure
                                // outside strict mode offers a forced sign-in dialog; a failure in
                                // strict mode ends here with only the progress hidden.
                                if (po.isSignSuccessful()) {
                                    showSignSuccess(po);
                                } else {
                                    if (!po.isStrictMode()) {
                                        // The dialog registers two button IDs, but only the forced
                                        // sign-in button has a case; the give-up button has no
                                        // action in this listener.
                                        signDialog = new CustomDialog(NoVisitedOrderDetailsActivity.this, R.layout.dialog_custum_sign, new int[]{R.id.tv_mandatory_sign_in, R.id.tv_give_up_sign_in});
                                        signDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
                                            @Override
                                            public void onDialogClick(CustomDialog dialog, View view) {
                                                switch (view.getId()) {
                                                    //强制签到
                                                    case R.id.tv_mandatory_sign_in:
                                                        // Only flagged orders show progress during the
                                                        // forced request; onNext and onError both hide it
                                                        // again.
                                                        if (orderDetails.isHasOrderFromtm()) {
                                                            setProgressVisible(true);
                                                        }

                                                        // illegalSign's response is read raw: a statusCode
                                                        // of -1 counts as failure and its error message is
                                                        // toasted, while any other code counts as success.
                                                        orderApi.illegalSign(packet).compose(ApiTransformers.<HttpResponse<Void>>schedulerTransformer())
                                                                .subscribe(new ProgressSubscriber<HttpResponse<Void>>(NoVisitedOrderDetailsActivity.this, false) {
                                                                    @Override
                                                                    public void onNext(HttpResponse<Void> response) {
                                                                        setProgressVisible(false);
                                                                        if (response.getStatusCode() != -1) {
                                                                            // After a forced sign-in, flagged orders go to
                                                                            // signWithMsf while isTmSdkDownlineState is false
                                                                            // and to WriteOffActivity otherwise; unflagged
                                                                            // orders get showSignSuccess with the original
                                                                            // SignPO.
                                                                            if (orderDetails.isHasOrderFromtm()) {
                                                                                if (!orderDetails.isTmSdkDownlineState()) {
                                                                                    signWithMsf();
                                                                                } else {
                                                                                    WriteOffActivity.start(activity, orderDetails.getOrderID(), true);
                                                                                }
                                                                            } else {
                                                                                showSignSuccess(po);
                                                                            }
                                                                        } else {
                                                                            ToastUtils.showToast(NoVisitedOrderDetailsActivity.this, response.getErrorMsg());
                                                                        }
                                                                    }

                                                                    @Override
                                                                    public void onError(Throwable e) {
                                                                        super.onError(e);
                                                                        setProgressVisible(false);
                                                                    }
                                                                });
                                                        break;
                                                }
                                            }
                                        });
                                        signDialog.show();
                                        // The dialog sets the device's current time beside the
                                        // server's allowed sign-in time; the icon is fuhe when
                                        // isIsTimeFit is true and bufuhe otherwise.
                                        long currentTimeMillis = new Date().getTime();
                                        String currentDate = DateFormat.format(timeFormat, currentTimeMillis).toString();

                                        // sign_time_range is formatted with the server's sign time
                                        // from the SignPO, not with the order's reserved time.
                                        String show_signInTime = String.format(getResources().getString(R.string.sign_time_range), po.getSignTime());
                                        TextView tv_current_time_sign = (TextView) signDialog.findViewById(R.id.tv_current_time_sign);
                                        tv_current_time_sign.setText(currentDate);

                                        TextView tv_visited_time = (TextView) signDialog.findViewById(R.id.tv_visited_time);
                                        tv_visited_time.setText(show_signInTime);

                                        ImageView imageView_time_sign = (ImageView) signDialog.findViewById(R.id.iv_time_sign);
                                        if (po.isIsTimeFit()) {
                                            imageView_time_sign.setImageResource(R.drawable.fuhe);
                                        } else {
                                            imageView_time_sign.setImageResource(R.drawable.bufuhe);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Progress is hidden before delegating, so the indicator is
                                // cleared even if the base handler shows an error.
                                setProgressVisible(false);
                                super.onError(e);
                            }
                        })
        );
    }

    /**
     * Repaints every section from the order; called after each fetch and after local edits to the
     * confirm flag or remark, and does nothing for null. Both the parameter and the field are
     * read; every shown caller passes the field itself, so they are the same object. Needs at
     * least one goods entry and an already created customerServiceAdapter.
     */
    private void bindOrderDetails(final OrderDtails orderDetails) {
        if (orderDetails != null) {
            // An order marked isHelp shows the seek-help container instead of the feedback
            // container, so exactly one of the two is visible.
            if (orderDetails.isHelp()) {
                mllHelp.setVisibility(View.GONE);
                mSeekHelp.setVisibility(View.VISIBLE);
            } else {
                mllHelp.setVisibility(View.VISIBLE);
                mSeekHelp.setVisibility(View.GONE);
            }
            // left is the milliseconds until the deadline: a downTime 90000 ms ahead gives 90000
            // and the remaining-time label, while -1 gives the 已超时 (overdue) label. Zero still
            // counts as remaining.
            long left = orderDetails.getDownTime() - System.currentTimeMillis();
            if (left >= 0) {
                mTvTimeDesp.setText("剩余处理时间 :");
                // The requested-time line appears only while the deadline is ahead, a requested
                // time exists and it is not yet confirmed.
                if (!StringUtils.isEmpty(orderDetails.getUserDemandTime())) {
                    if (orderDetails.isConfirm()) {
                        mTvUserDemandTime.setVisibility(View.GONE);
                    } else {
                        mTvUserDemandTime.setVisibility(View.VISIBLE);
                        mTvUserDemandTime.setText(activity.getResources().getString(R.string.format_user_demand_time, orderDetails.getUserDemandTime()));
                    }
                } else {
                    mTvUserDemandTime.setVisibility(View.GONE);
                }
                // The label mirrors the branch that OnSingInClick takes for the same state, e.g. a
                // requested time that is present but unconfirmed gives 预约确认, which opens the
                // reservation screen.
                if (!StringUtils.isEmpty(this.orderDetails.getUserDemandTime())) {
                    if (this.orderDetails.isConfirm()) {
                        mBtSignTime.setText("签到");
                    } else {
                        mBtSignTime.setText("预约确认");
                    }
                } else {
                    if (this.orderDetails.isHasOrderFromtm()) {
                        if (this.orderDetails.isConfirm()) {
                            mBtSignTime.setText("签到");
                        } else {
                            mBtSignTime.setText("确认");
                        }
                    } else {
                        mBtSignTime.setText("签到");
                    }
                }
            } else {
                // Past the deadline the button always reads 签到 and the requested time is hidden,
                // matching the direct sign-in branch in OnSingInClick.
                mTvTimeDesp.setText("已超时 :");
                mTvUserDemandTime.setVisibility(View.GONE);
                mBtSignTime.setText("签到");
            }
            mTvTimeState.setDate(orderDetails.getDownTime());
            if (orderDetails.isHasOrderFromtm()) {
                mIvTmallLogo.setVisibility(View.VISIBLE);
            } else {
                mIvTmallLogo.setVisibility(View.GONE);
            }
            mTvBuyerName.setText(orderDetails.getBuyerName());
            mTvBuyerPhone.setText(getResources().getString(R.string.buyer_phone, orderDetails.getBuyerMobile()));
            mTvInstallAdress.setText(orderDetails.getOrderFullAddress());

            // A non-empty remark shows the modify entry and hides the add entry; an empty or null
            // remark does the opposite.
            if (!StringUtils.isEmpty(this.orderDetails.getRemark())) {
                modifyRemark.setVisibility(View.VISIBLE);
                mBtmodify.setVisibility(View.GONE);
            } else {
                modifyRemark.setVisibility(View.GONE);
                mBtmodify.setVisibility(View.VISIBLE);
            }

            mTvMemoInformation.setText(orderDetails.getRemark());
            mTvOrderSN.setText(orderDetails.getOrderSN());
            // The merchant name comes from the first goods entry only; on an empty list get(0)
            // throws IndexOutOfBoundsException.
            mTvBusinessName.setText(orderDetails.getGoodsInfos().get(0).getMerchantName());
            // For workerType 3 a priceDisplayStatus of 0 hides the price and 1 shows it; any other
            // value leaves the view as it was. Other worker types always see the price.
            if (workerType == 3) {
                if (orderDetails.getPriceDisplayStatus() == 0) {
                    mTvServicePrice.setVisibility(View.GONE);
                } else if (orderDetails.getPriceDisplayStatus() == 1) {
                    mTvServicePrice.setText(getResources().getString(R.string.format_amount, orderDetails.getServicePrice()));
                }

                mBtGiveUp.setVisibility(View.INVISIBLE);
            } else {
                mTvServicePrice.setText(getResources().getString(R.string.format_amount, orderDetails.getServicePrice()));
            }
            if (workerType == 1) {
                mTvTransferText.setVisibility(View.VISIBLE);
            } else {
                mTvTransferText.setVisibility(View.INVISIBLE);

            }
            // A new GoodsInfoAdapter is built on every bind and replaces the previous one, whereas
            // the customer-service adapter is reused.
            goodsInfoAdapter = new GoodsInfoAdapter(R.layout.recycler_view_goods_items, orderDetails.getGoodsInfos());
            mRvGoodsInfo.setAdapter(goodsInfoAdapter);
            mTvlogisticsState.setText(orderDetails.getWuliuStr());
            mTvSignTime.setText(orderDetails.getYuDoorTime());
            mTvSignAddress.setText(orderDetails.getOrderFullAddress());
            // chang_time_range receives changeCount then surplusCount, e.g. 1 and 2 for one change
            // made and two left.
            mTvChangeCount.setText(getResources().getString(R.string.chang_time_range, orderDetails.getChangeCount(), orderDetails.getSurplusCount()));
            mTvFooterTime.setText(orderDetails.getChangeTime());
            workerName.setText(orderDetails.getLastYuYueWorkerName());
            workerMobile.setText(orderDetails.getLastYuYueWorkerMobile());
            if (StringUtils.isEmpty(orderDetails.getLastYuYueWorkerName()) && StringUtils.isEmpty(orderDetails.getLastYuYueWorkerMobile())) {
                worker_info.setVisibility(View.GONE);
            } else {
                worker_info.setVisibility(View.VISIBLE);
            }

            // Transfer records and the transfer or reassign wording apply only to worker types
            // other than 3; type 3 always hides the records.
            if (workerType != 3) {
                //判断是否已经发转单
                if (this.orderDetails.isTurn()) {
                    mRlTransferInfo.setVisibility(View.VISIBLE);
                    mTvTransferWorker.setText(this.orderDetails.getPuisneWorkerName());
                    String sub_Mobile = getResources().getString(R.string.sub_worker_mobile, this.orderDetails.getPuisneWorkerPhoneNum());
                    mTvTransferMobile.setText(sub_Mobile);
                    //已经发送转单
                    mTvTransferText.setText("改派");
                } else {
                    mRlTransferInfo.setVisibility(View.GONE);
                    //还未发送转单
                    mTvTransferText.setText("转单");
                }
            } else {
                mRlTransferInfo.setVisibility(View.GONE);
            }

            // Refreshes the reused customer-service adapter; positions used in its child-click
            // handler index this new list.
            customerServiceAdapter.setNewData(orderDetails.getCustomerServicesList());

            // Each of the three timeline rows is shown only when its time text is non-empty, and
            // its count is rendered with String.valueOf, so a count of 0 displays as 0.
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
     * Bound like the other views although declared here; shown only while a requested time is
     * waiting for confirmation and the deadline is ahead.
     */
    @BindView(R.id.tv_user_demand_time)
    TextView mTvUserDemandTime;

    /**
     * Flagged orders skip the dialog: while isTmSdkDownlineState is false they enter signWithMsf,
     * otherwise WriteOffActivity. Unflagged orders get a success dialog whose sure button opens
     * NoWriteOffOrderDetailsActivity for the same order and closes this screen.
     */
    private void showSignSuccess(final SignPO po) {

        if (orderDetails.isHasOrderFromtm()) {
            if (!orderDetails.isTmSdkDownlineState()) {
                signWithMsf();
            } else {
                WriteOffActivity.start(activity, orderDetails.getOrderID(), true);
            }
        } else {
            signSuccessDialog = new CustomDialog(this, R.layout.dialog_custum_sign_successful, new int[]{R.id.dialog_sure});
            signSuccessDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
                @Override
                public void onDialogClick(CustomDialog dialog, View v) {
                    switch (v.getId()) {
                        case R.id.dialog_sure:
                            NoWriteOffOrderDetailsActivity.launch(NoVisitedOrderDetailsActivity.this, orderId, null);
                            finish();
                            break;
                    }
                }
            });
            signSuccessDialog.show();
            if (orderDetails.isHasOrderFromtm()) {
                writeOffTip = String.format(getResources().getString(R.string.format_today_write_off_order), orderDetails.getCheckTime());
            } else {
                writeOffTip = String.format(getResources().getString(R.string.format_today_write_off_order), po.getSignTime());
            }
            // The write-off tip is rendered through Html.fromHtml, so the format string may
            // contain markup.
            TextView writeOff = (TextView) signSuccessDialog.findViewById(R.id.tv_write_off_time);
            writeOff.setText(Html.fromHtml(writeOffTip));


            String headTip = String.format(getResources().getString(R.string.order_state_green));
            TextView order_describe = (TextView) signSuccessDialog.findViewById(R.id.tv_order_describe);
            order_describe.setText(Html.fromHtml(headTip));

        }
    }


    /**
     * Confirms a transfer or reassignment reported by OrderDialogEvent; action is the verb (转单 or
     * 改派) inserted into both title and body, and the body also gets the worker's name and mobile.
     */
    private void showTransferSuccessDialog(String action, String workerName, String workerMobile) {
        CustomDialog dialog = new CustomDialog(NoVisitedOrderDetailsActivity.this, R.layout.dialog_custum_transfer_successful, new int[]{R.id.dialog_sure});
        dialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(CustomDialog dialog, View v) {
                switch (v.getId()) {
                    case R.id.dialog_sure:
                        break;
                }
            }
        });
        dialog.show();
        TextView tv_topic = (TextView) dialog.findViewById(R.id.tv_topic);
        String topic = getResources().getString(R.string.confirm_transfer_successful_topic, action);
        tv_topic.setText(topic);

        TextView tv_transfer_successful = (TextView) dialog.findViewById(R.id.tv_transfer_successful);
        String tip = getResources().getString(R.string.confirm_transfer_successful, action, workerName, workerMobile);
        tv_transfer_successful.setText(tip);
    }

    /**
     * Posts a reservation confirmation with type 3. The local confirm flag is set and the screen
     * repainted only when the user taps sure on the success dialog; until then the button keeps
     * its confirmation label, and the next onResume fetch replaces the object in any case.
     */
    private void confirmReserveTime(String orderID) {
        ReserveTimeReqPacket packet = new ReserveTimeReqPacket.Builder().orderID(orderID).type(3).build();
        addSubscription(orderApi.reserveTime(packet)
                .flatMap(new DataExtractFunc1<String>())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<String>(activity) {
                    @Override
                    public void onNext(String result) {
                        visitConfirmDialog = new CustomDialog(NoVisitedOrderDetailsActivity.this, R.layout.dialog_confirm_time_successful, new int[]{R.id.dialog_sure});
                        visitConfirmDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
                            @Override
                            public void onDialogClick(CustomDialog dialog, View v) {
                                switch (v.getId()) {
                                    case R.id.dialog_sure:
                                        orderDetails.setConfirm(true);
                                        bindOrderDetails(orderDetails);
                                        break;
                                }
                            }
                        });
                        visitConfirmDialog.show();
                        // The success text uses getYuDoorTime from the order as it stood before
                        // confirming.
                        String confirmedTime = String.format(getResources().getString(R.string.order_visited_time_confirm_successful), orderDetails.getYuDoorTime());
                        TextView tv_order_visit_time = (TextView) visitConfirmDialog.findViewById(R.id.tv_order_visit_time);
                        tv_order_visit_time.setText(Html.fromHtml(confirmedTime));
                    }
                }));
    }

    /**
     * Handles contact, navigation, copying and remark editing; unlike OnSingInClick, none of these
     * change the order's state on the server except the remark save.
     */
    @OnClick({R.id.btn_call_action, R.id.ibt_address, R.id.rl_add_remarks, R.id.tv_modify_remarks, R.id.tv_remarks_save, R.id.tv_copy_sn, R.id.tv_logistics_details, R.id.btn_tell_to_worker_action})
    public void OnClick(View view) {
        switch (view.getId()) {
            // 拨打电话
            case R.id.btn_call_action:
                if (orderDetails == null) break;
                // Asks for confirmation before dialing; the number is read again from orderDetails
                // when the user confirms.
                new MaterialDialog.Builder(this)
                        .title("呼叫确认")
                        .content("是否要拨打 " + orderDetails.getBuyerMobile())
                        .negativeText(R.string.cancel)
                        .positiveText(R.string.confirm)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                PhoneUtils.call(NoVisitedOrderDetailsActivity.this, orderDetails.getBuyerMobile());
                            }
                        }).show();
                break;
            // 导航
            case R.id.ibt_address:
                if (orderDetails == null) break;
                // Navigation is handed to LocationHelper with the full address text, not
                // coordinates.
                new MaterialDialog.Builder(this)
                        .title("跳转到高德地图进行导航?")
                        .content("需要安装高德地图才能使用该功能")
                        .positiveText("导航")
                        .negativeText(R.string.cancel)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                LocationHelper.getInstance(NoVisitedOrderDetailsActivity.this).navigateTo(orderDetails.getOrderFullAddress());
                            }
                        })
                        .show();
                break;
            case R.id.tv_copy_sn:
                if (orderDetails == null) break;
                ClipboardManager cmb = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the order number as plain text under the label Label, then confirms with
                // a toast.
                cmb.setPrimaryClip(ClipData.newPlainText("Label", orderDetails.getOrderSN()));
                Toast.makeText(this, "文本已复制到剪贴板", Toast.LENGTH_SHORT).show();

                break;
            case R.id.rl_add_remarks:
                mRlRemarksDesp.setVisibility(View.GONE);
                mRlModifyRemarks.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_remarks_save:
                // An empty editor counts as no change: the editor closes and no request is sent,
                // so a remark cannot be cleared from here.
                if (TextUtils.isEmpty(mEteditor.getText().toString())) {
                    Toast.makeText(this, "您还没做任何修改", Toast.LENGTH_SHORT).show();
                    mRlRemarksDesp.setVisibility(View.VISIBLE);
                    mRlModifyRemarks.setVisibility(View.GONE);
                } else {
                    // The editor closes before the request finishes. On failure, the old remark
                    // stays displayed. A save before the order has loaded is ignored.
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
                // Dials the sub-worker number shown in the transfer records, after confirmation.
                new MaterialDialog.Builder(this)
                        .title("呼叫确认")
                        .content("是否要拨打 " + orderDetails.getPuisneWorkerPhoneNum())
                        .negativeText(R.string.cancel)
                        .positiveText(R.string.confirm)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                PhoneUtils.call(NoVisitedOrderDetailsActivity.this, orderDetails.getPuisneWorkerPhoneNum());
                            }
                        }).show();
                break;
            default:
                break;
        }
    }

    /**
     * Sends the editor text with the order's ID; both are captured as finals before the request,
     * so later typing does not change what is saved. On success the remark is written into
     * orderDetails and rebound, which swaps the add entry for the modify entry, then the keyboard
     * is hidden; on failure only a retry toast appears.
     */
    private void saveRemarks() {

        final String remarks = mEteditor.getText().toString();
        final String orderID = orderDetails.getOrderID();
        ModifyRemarksReqPacket packet = new ModifyRemarksReqPacket(orderID, remarks);
        addSubscription(orderApi.modifyRemarks(packet)
                .flatMap(new DataExtractFunc1<Void>())
                .compose(ApiTransformers.<Void>schedulerTransformer())
                .subscribe(new ProgressSubscriber<Void>(activity, false) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Toast.makeText(NoVisitedOrderDetailsActivity.this, "修改失败，请重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        Toast.makeText(NoVisitedOrderDetailsActivity.this, "备注成功", Toast.LENGTH_SHORT).show();
                        orderDetails.setRemark(remarks);
                        bindOrderDetails(orderDetails);
                        InputMethodManager m = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        m.hideSoftInputFromWindow(mEteditor.getWindowToken(), 0);
                    }
                }));
    }


    /**
     * Only RESULT_OK results with request code 4096 are handled; that is the 0x1000 passed to
     * MsfSdk.sign in signWithMsf. Other codes, including 10 from the location-settings dialog,
     * fall through.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 4096:
                    // The raw JSON string under ResultToPartner is reported to the server
                    // unchanged, in parallel with the local parsing below.
                    String responseResult = data.getStringExtra("ResultToPartner");
                    Log.i("MsfResponse", responseResult);
                    postTmallCheckResult(responseResult);
                    // Parsed with Gson into MsfResponseDTO; imgpath is itself a JSON array string,
                    // decoded a second time into a list of paths, e.g. a two-element array gives
                    // two paths to upload.
                    MsfResponseDTO messageObject = gson.fromJson(responseResult, MsfResponseDTO.class);
                    if (messageObject.isVerifysuccess()) {//如果核销成功则上传核销凭证
                        List<String> imgPaths = gson.fromJson(messageObject.getImgpath(), new TypeToken<List<String>>() {
                        }.getType());
                        // Images are uploaded with step flag 2 and the screen closes whether the
                        // upload succeeds or fails. When verification fails or the list is empty,
                        // the screen stays open.
                        if (imgPaths.size() > 0) {
                            addSubscription(
                                    uploadWorkImages(imgPaths, 2)
                                            .subscribe(new ProgressSubscriber<String>(activity, true) {
                                                @Override
                                                public void onNext(String result) {
                                                    setLoading(false);
                                                    finish();
                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                    super.onError(e);
                                                    setLoading(false);
                                                    finish();
                                                }
                                            }));
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Reports the SDK's raw result for the order; success only clears the loading state.
     */
    private void postTmallCheckResult(String responseResult) {
        addSubscription(orderApi.postTmallCheckResult(new PostTmallCheckResultReqPacket(responseResult))
                .flatMap(new DataExtractFunc1<Void>())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<Void>(activity, true) {
                    @Override
                    public void onNext(Void aVoid) {
                        setLoading(false);
                    }
                }));
    }

    /**
     * Two stages: FileUploadUtils.uploadFiles emits a list of strings for the local paths, then
     * those strings are registered against the order with whichStep as the flag. The result string
     * is extracted and delivered on the main thread; callers subscribe and own the subscription.
     * orderDetails is read when the second stage runs, so the order must be loaded.
     */
    public Observable<String> uploadWorkImages(List<String> imgPaths, final int whichStep) {
        return FileUploadUtils.uploadFiles(activity, uploadApi, imgPaths).flatMap(new rx.functions.Func1<List<String>, Observable<HttpResponse<String>>>() {


            public Observable<HttpResponse<String>> requestUpload(List<String> urls) {
                UploadWorkImageReqPacket packet = new UploadWorkImageReqPacket.Builder()

                        .orderID(orderDetails.getOrderID())
                        .urls(urls)
                        .flag(whichStep)
                        .build();

                return orderApi.uploadWorkImage(packet);
            }

            @Override
            public Observable<HttpResponse<String>> call(List<String> strings) {
                return requestUpload(strings);
            }
        }).flatMap(new DataExtractFunc1<String>()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Registers with EventBus before the intent check, which keeps register paired with the
     * unregister in onDestroy even when the screen finishes at once. Also writes 2 to the is_mask
     * preference and loads workerType. finish() inside onCreate skips onResume, so no fetch runs
     * without an order ID.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_viisted_order_details);
        EventBus.getDefault().register(this);
        PreferenceUtils.put(this, "is_mask", 2);
        orderApi = MjmhApp.getAppComponent(activity).getOrderApi();
        uploadApi = MjmhApp.getAppComponent(activity).getUploadApi();
        gson = MjmhApp.getAppComponent(activity).getGson();
        workerType = PreferenceUtils.get(activity, "worker_type", 0);

        Intent intent = getIntent();
        if (intent == null || !intent.hasExtra("orderID")) {
            finish();
        } else {

            orderId = intent.getStringExtra("orderID");
            messageId = intent.getStringExtra("messageID");

            // A non-empty message ID marks the originating notification as read; the response
            // carries no data and is not used.
            if (!StringUtils.isEmpty(messageId)) {
                markMessageRead(messageId);
            }

            // Sets up both lists before onResume's first fetch, since bindOrderDetails relies on
            // the customer-service adapter.
            initToolbar();
        }
    }

    /**
     * Dialog for a TurnOrderEvent that is not a reassignment; the worker name is inserted into the
     * title string.
     */
    public void showTransferWorkerSuccess(String powWorkerName) {
        CustomDialog dialog = new CustomDialog(NoVisitedOrderDetailsActivity.this, R.layout.dialog_custum_transfer_order_sucess, new int[]{R.id.dialog_sure});
        dialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(CustomDialog dialog, View v) {
                switch (v.getId()) {
                    case R.id.dialog_sure:
                        break;
                }
            }
        });
        dialog.show();
        TextView tv_label_title = (TextView) dialog.findViewById(R.id.tv_label_title);
        String title = getResources().getString(R.string.dialog_transfer_worker_success, powWorkerName);
        tv_label_title.setText(title);
    }

    /**
     * Dialog for a TurnOrderEvent marked as a reassignment; same layout pattern as the transfer
     * dialog, with its own title string.
     */
    public void showReassignmentSuccess(String powWorkerName) {
        CustomDialog dialog = new CustomDialog(NoVisitedOrderDetailsActivity.this, R.layout.dialog_custum_reassignment_order_sucess, new int[]{R.id.dialog_sure});
        dialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(CustomDialog dialog, View v) {
                switch (v.getId()) {
                    case R.id.dialog_sure:
                        break;
                }
            }
        });
        dialog.show();
        TextView tv_label_title = (TextView) dialog.findViewById(R.id.tv_label_title);
        String title = getResources().getString(R.string.dialog_reassignment_worker_success, powWorkerName);
        tv_label_title.setText(title);
    }

    /**
     * Releases the shared location helper, unregisters from EventBus and clears every sticky
     * event, including any EmptyMoreView that made turnBack finish this screen, so a later
     * instance does not close as soon as it registers.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LocationHelper.getInstance(this).destroy();
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * Guards against null only; onCreate already skips empty IDs before calling here.
     */
    private void markMessageRead(String messageID) {
        if (messageID == null)
            return;
        addSubscription(
                orderApi.readNotification(new ReadMessageReqPacket(messageID))
                        .flatMap(new DataExtractFunc1<Void>())
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new ProgressSubscriber<Void>(NoVisitedOrderDetailsActivity.this) {
                            @Override
                            public void onNext(Void aVoid) {

                            }
                        })
        );
    }

    /**
     * Gives the goods list a plain LinearLayoutManager and creates the customer-service adapter,
     * then calls dismissProgress to attach it.
     */
    private void initToolbar() {

        String token = PreferenceUtils.get(MjmhApp.getInstance(), "token", "");
        mRvGoodsInfo.setLayoutManager(new LinearLayoutManager(this));
        // The initial list is Collections.emptyList(), which is immutable; bindOrderDetails
        // supplies the real data through setNewData.
        customerServiceAdapter = new CustomerServiceAdapter(R.layout.layout_customer_service_info, Collections.emptyList());
        dismissProgress();
    }

    /**
     * Attaches the customer-service adapter with a WrapContentLinearLayoutManager and fixed size,
     * and listens for child clicks; plain item clicks are ignored.
     */
    private void dismissProgress() {
        mCustomServiceInfo.setLayoutManager(new WrapContentLinearLayoutManager(activity));
        mCustomServiceInfo.setHasFixedSize(true);
        customerServiceAdapter.openLoadAnimation();
        mCustomServiceInfo.setAdapter(customerServiceAdapter);

        mCustomServiceInfo.addOnItemTouchListener(new OnItemClickListener() {

            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                super.onItemChildClick(adapter, view, position);
                // The position indexes the adapter's current data, which bindOrderDetails replaces
                // on each fetch; only the details view opens AfterMarketDetailsActivity.
                CustomerServicePO customerServicePO = (CustomerServicePO) customerServiceAdapter.getData().get(position);
                if (view.getId() == R.id.tv_customer_service_details)
                    AfterMarketDetailsActivity.start(activity, customerServicePO);
            }
        });
    }

    /**
     * Fetches the order by orderId and stores it in the field before binding, so click handlers
     * see the new object. Because onResume calls this, returning from any launched screen (change,
     * transfer, give-up, write-off) shows the server's latest state.
     */
    private void showProgress() {
        addSubscription(
                orderApi.getOrderData(new GetOrderInfoReqPacket(orderId))
                        .flatMap(new DataExtractFunc1<OrderDtails>())
                        .compose(ApiTransformers.<OrderDtails>schedulerTransformer())
                        .subscribe(new ProgressSubscriber<OrderDtails>(activity) {
                            @Override
                            public void onNext(OrderDtails orderDetails) {
                                NoVisitedOrderDetailsActivity.this.orderDetails = orderDetails;
                                bindOrderDetails(orderDetails);
                            }
                        })
        );
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume is what refreshes the screen after child screens change the
        // order.
        showProgress();
    }

    /**
     * Callback for the location request started by the sign-in button. Error code 0 uploads the
     * position; any other code hides progress and toasts: 12 and 4 get fixed messages, others show
     * their numeric code and info text and are logged. A null location only hides the loading
     * dialog.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        hideLoading();
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                setProgressVisible(false);
                uploadSignLocation(aMapLocation);
            } else {
                //定位失败
                switch (aMapLocation.getErrorCode()) {
                    case 12:
                        setProgressVisible(false);
                        showToast("定位失败，未获取到定位权限！请检查你的手机设置");
                        break;
                    case 4:
                        setProgressVisible(false);
                        showToast("定位失败，网络或GPS信号弱");
                        break;
                    default:
                        setProgressVisible(false);
                        showToast("ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo());
                        break;
                }
                LogUtils.error("AmapLocation", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        }
    }

    /**
     * Collects goods with from == 2 and checkStatus == 0. If none remain, opens WriteOffActivity.
     * Otherwise their tm order IDs are deduplicated through a HashSet and comma-joined, e.g.
     * entries with IDs A, A and B give a two-ID string in set order, then MsfSdk.sign is launched
     * with request code 0x1000, whose result comes back in onActivityResult.
     */
    private void signWithMsf() {
        final List<GoodInfos> tmallGoods = orderDetails.getGoodsInfos();
        final List<GoodInfos> notWriteOffTmallGoods = new ArrayList<>();
        for (GoodInfos goodsInfo : tmallGoods) {
            if (goodsInfo.getFrom() == 2 && goodsInfo.getCheckStatus() == 0) {
                notWriteOffTmallGoods.add(goodsInfo);
            }
        }
        if (notWriteOffTmallGoods.isEmpty()) {
            WriteOffActivity.start(this, orderId, orderDetails.isHasOrderFromtm());
        } else {
            Set<String> orderIds = new HashSet<>();
            for (GoodInfos goodsInfo : notWriteOffTmallGoods) {
                orderIds.add(goodsInfo.getTmOrderId());
            }
            if (!orderIds.isEmpty()) {
                final String tmOrderIDs = TextUtils.join(",", orderIds);

                //先上报签到，再打开天猫
                if (orderDetails.getOrderStatus() != AppConstants.ResultCode.CODE_6 && orderDetails.getOrderStatus() != AppConstants.ResultCode.CODE_18) {
                    orderApi.reportGoMsf(new ReportGoMsfReqPacket.Builder()
                            .orderId(orderDetails.getOrderID())
                            .tmallOrderIds(tmOrderIDs)
                            .outerId(orderDetails.getOuterId())
                            .build())
                            .compose(ApiTransformers.<Void>responseData())
                            .compose(ApiTransformers.<Void>schedulerTransformer())
                            .subscribe(new ProgressSubscriber<Void>(NoVisitedOrderDetailsActivity.this, true) {
                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    try {
                                        // An ApiException with error code 10005 sends the user to
                                        // WriteOffAdvanceActivity instead; other API errors only
                                        // clear loading. The cast sits inside the try, so a
                                        // non-ApiException error is caught here and loading is not
                                        // cleared.
                                        if (((ApiException) e).getErrorCode() == 10005) {
                                            setLoading(false);
                                            WriteOffAdvanceActivity.start(NoVisitedOrderDetailsActivity.this,
                                                    orderDetails.getOrderID(), orderDetails.getOrderSN(), orderDetails.getCheckTime());
                                        } else {
                                            setLoading(false);

                                        }
                                    } catch (Throwable throwable) {
                                    }
                                }

                                @Override
                                public void onNext(Void aVoid) {
                                    // serviceType comes from the first pending goods entry only,
                                    // so every pending ID is signed under that one type.
                                    int serviceType = notWriteOffTmallGoods.get(0).getServiceType();
                                    // 0x1000 equals 4096, the request code onActivityResult
                                    // handles.
                                    MsfSdk.sign("YOUR_TP_ID", orderDetails.getOuterId(), tmOrderIDs, serviceType, NoVisitedOrderDetailsActivity.this.activity, 0x1000);

                                    LogUtils.info("tmallIds:" + tmOrderIDs + "|| outerId:" + orderDetails.getOuterId() + "|| serviceType:" + serviceType + "|| tpId:YOUR_TP_ID");
                                }
                            });
                } else {
                    int serviceType = notWriteOffTmallGoods.get(0).getServiceType();
                    MsfSdk.sign("YOUR_TP_ID", orderDetails.getOuterId(), tmOrderIDs, serviceType, activity, 0x1000);
                }
            }
        }
    }

    /**
     * Runs on the main thread because it shows a dialog; reassign picks the 改派 verb, otherwise 转单.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showOrderDialog(OrderDialogEvent theES) {

        // Events with any source other than 3 are ignored.
        if (theES.source == 3) {
            if (theES.reassign) {
                showTransferSuccessDialog("改派", theES.workerName, theES.workerMobile);
            } else {
                showTransferSuccessDialog("转单", theES.workerName, theES.workerMobile);
            }
        }
    }

    /**
     * Runs on the main thread; reassign chooses the reassignment dialog, otherwise the transfer
     * dialog, each given only the worker name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showTurnOrderDialog(TurnOrderEvent theES) {

        // Events with any source other than 3 are ignored.
        if (theES.source == 3) {

            if (theES.reassign) {
                showReassignmentSuccess(theES.workerName);
            } else {
                showTransferWorkerSuccess(theES.workerName);
            }
        }
    }

    /**
     * Sticky, so an EmptyMoreView posted before this screen registers is still delivered during
     * registration in onCreate and closes it immediately; onDestroy clears sticky events for that
     * reason.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void turnBack(EmptyMoreView event) {
        finish();
    }
}
