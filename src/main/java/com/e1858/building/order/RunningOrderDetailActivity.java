/*
 * Drives the step-by-step screen for one running service order. onCreate prepares colors, adapters
 * and layout managers, then fetches the order by the "orderID" extra, stores it in orderEntity and
 * renders it through showOrderDetail. That method calls the step renderers (arrival, goods check,
 * completed upload, finished) in a fixed order, each later one overriding the buttons an earlier
 * one showed. Button handlers send requests through orderApi and uploadApi, update orderEntity in
 * place and re-run the matching step renderer. Orders where isHasOrderFromtm() is true add an
 * MsfSdk inspection round trip, whose result comes back through onActivityResult with request code
 * 4096.
 */
package com.e1858.building.order;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.sdk.android.msf.application.MsfSdk;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.e1858.building.AppConstants.ResultCode;
import com.e1858.building.MjmhApp;
import com.e1858.building.R;
import com.e1858.building.base.BaseActivity;
import com.e1858.building.data.bean.GoodsInfoPO;
import com.e1858.building.data.bean.MsfResponseDTO;
import com.e1858.building.data.bean.OrderEntity;
import com.e1858.building.data.bean.SignInfoDTO;
import com.e1858.building.event.IdHolder;
import com.e1858.building.event.RefreshEvent;
import com.e1858.building.history_order.HisOrderListActivity;
import com.e1858.building.network.ApiException;
import com.e1858.building.network.DataExtractFunc1;
import com.e1858.building.network.HttpResponse;
import com.e1858.building.network.api.OrderApi;
import com.e1858.building.network.api.UploadApi;
import com.e1858.building.network.packet.ChangeReserveTimeReqPacket;
import com.e1858.building.network.packet.FetchCausesReqPacket;
import com.e1858.building.network.packet.FinishOrderReqPacket;
import com.e1858.building.network.packet.GetOrderInfoReqPacket;
import com.e1858.building.network.packet.GiveUpOrderReqPacket;
import com.e1858.building.network.packet.PostSignInInfoReqPacket;
import com.e1858.building.network.packet.PostTmallCheckResultReqPacket;
import com.e1858.building.network.packet.ReportGoMsfReqPacket;
import com.e1858.building.network.packet.ReserveSuccessfulReqPacket;
import com.e1858.building.network.packet.RetryVerifyCodeReqPacket;
import com.e1858.building.network.packet.UploadWorkImageReqPacket;
import com.e1858.building.order.adapter.GoodsInfoAdapter;
import com.e1858.building.order.adapter.PickerImageAdapter;
import com.e1858.building.utils.ApiTransformers;
import com.e1858.building.utils.FileUploadUtils;
import com.e1858.building.utils.LocationHelper;
import com.e1858.building.utils.ProgressSubscriber;
import com.e1858.building.utils.ToastUtils;
import com.e1858.building.widget.CustomDialog;
import com.e1858.building.widget.DatePickerFragment;
import android.support.v7.widget.DividerItemDecoration;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.github.valvanex.mylibrary.pick_img.PickImgDialog;
import io.github.valvanex.mylibrary.utils.LogUtils;
import io.github.valvanex.mylibrary.utils.Preconditions;
import io.github.valvanex.mylibrary.utils.PreferenceUtils;
import io.github.valvanex.mylibrary.utils.UriUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Also acts as the location listener: sign-in starts a location request and the result comes back
 * in onLocationChanged, which posts the sign-in.
 */
public class RunningOrderDetailActivity extends BaseActivity implements AMapLocationListener {

    @BindView(R.id.li_right_icon)
    ImageView mLiRightIcon;
    @BindView(R.id.order_detail_info_container)
    LinearLayout mOrderDetailInfoContainer;
    @BindView(R.id.tv_buyer_name)
    TextView mTvBuyerName;
    @BindView(R.id.tv_buyer_mobile)
    TextView mTvBuyerMobile;
    @BindView(R.id.rv_goods_info)
    RecyclerView mRvGoodsInfo;
    @BindView(R.id.toggle_order_detail)
    CheckedTextView mToggleOrderDetail;
    @BindView(R.id.iv_step1_indicator)
    ImageView mIvStep1Indicator;
    @BindView(R.id.tv_step1_title)
    TextView mTvStep1Title;
    @BindView(R.id.btn_confirm_reserve_time)
    Button mBtnConfirmReserveTime;
    @BindView(R.id.btn_change_reserve_time)
    Button mBtnChangeReserveTime;
    @BindView(R.id.btn_sign_in)
    Button mBtnSignIn;
    @BindView(R.id.btn_sign_in_failed)
    Button mBtnVisitedAgainNotSignIn;
    @BindView(R.id.iv_step2_indicator)
    ImageView mIvStep2Indicator;
    @BindView(R.id.tv_step2_title)
    TextView mTvStep2Title;
    @BindView(R.id.tv_label_reserve_time)
    TextView mTvLabelReserveTime;
    @BindView(R.id.tv_reserve_time)
    TextView mTvReserveTime;
    @BindView(R.id.tv_label_comment)
    TextView mTvLabelComment;
    @BindView(R.id.tv_comment)
    TextView mTvComment;
    @BindView(R.id.tv_label_visited_time)
    TextView mTvLabelVisitedTime;
    @BindView(R.id.tv_visited_time)
    TextView mTvVisitedTime;
    @BindView(R.id.rv_goods_env_images)
    RecyclerView mRvGoodsEnvImages;
    @BindView(R.id.iv_step3_indicator)
    ImageView mIvStep3Indicator;
    @BindView(R.id.tv_step3_title)
    TextView mTvStep3Title;
    @BindView(R.id.iv_step4_indicator)
    ImageView mIvStep4Indicator;
    @BindView(R.id.tv_step4_title)
    TextView mTvStep4Title;
    @BindView(R.id.btn_goods_change)
    Button mBtnGoodsChange;
    @BindView(R.id.btn_upload_goods_env_image)
    Button mBtnUploadGoodsEnvImage;
    @BindView(R.id.btn_continue_check_to_msf)
    Button mBtnContinueCheckToMsf;
    @BindView(R.id.btn_exception_check_to_msf)
    Button mBtnExceptionCheckToMsf;
    @BindView(R.id.btn_upload_completed_img)
    Button mBtnUploadCompletedImg;
    @BindView(R.id.rv_completed_images)
    RecyclerView mRvCompletedImages;
    @BindView(R.id.iv_step5_indicator)
    ImageView mIvStep5Indicator;
    @BindView(R.id.tv_step5_title)
    TextView mTvStep5Title;
    @BindView(R.id.btn_completed)
    Button mBtnCompleted;
    @BindView(R.id.btn_confirm_goods_remainder)
    TextView mBtnConfirmGoodsRemainder;
    @BindView(R.id.iv_tmall_logo)
    ImageView mIvTmallLogo;
    @BindView(R.id.tv_order_sn)
    TextView mTvOrderId;
    @BindView(R.id.tv_service_price)
    TextView mTvServicePrice;
    @BindView(R.id.tv_service_type_name)
    TextView mTvServiceTypeName;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.tv_confirm_time)
    TextView mTvConfirmTime;
    @BindView(R.id.btn_give_up_action)
    ImageView mBtnGiveUpAction;
    @BindView(R.id.rl_completed_order_info)
    RelativeLayout mRlCompletedOrderInfo;
    @BindView(R.id.tv_completed_time)
    TextView mTvCompletedTime;
    @BindView(R.id.tv_label_completed_time)
    TextView mTvLabelCompletedTime;
    @BindView(R.id.tv_operator_mobile)
    TextView mTvOperatorMobile;
    @BindView(R.id.tv_customer_services_mobile)
    TextView mTvCustomerServicesMobile;
    @BindView(R.id.tv_operator_name)
    TextView mTvOperatorName;
    @BindView(R.id.tv_extra_info)
    TextView mTvExtraInfo;
    @BindView(R.id.tv_label_settlement)
    TextView mTvLabelSettlement;
    @BindView(R.id.tv_settlement_money)
    TextView mTvSettlementMoney;
    @BindView(R.id.tv_label_extra)
    TextView mTvLabelExtra;


    /**
     * Shared app-level instances taken from MjmhApp's component in onCreate; they are null until
     * then.
     */
    private Gson gson;
    private String orderId;
    private OrderApi orderApi;
    private UploadApi uploadApi;
    /**
     * Current order state, filled by the order-info request or restored from saved state, then
     * changed in place by the step handlers; most step renderers dereference it without a null
     * check, so they must only run after it is set.
     */
    private OrderEntity orderEntity;
    /**
     * Holds goods-environment photos picked with request code 1024 and uploaded with flag 1.
     */
    private PickerImageAdapter goodsEnvImageAdapter;
    /**
     * Holds completion photos picked with request code 2048 and uploaded with flag 2; it is also
     * filled from inspection results and from getCompleteImages.
     */
    private PickerImageAdapter completedImageAdapter;
    /**
     * Created on the first expansion of the detail section and reused on later toggles.
     */
    private GoodsInfoAdapter goodsInfoAdapter;
    /**
     * Resolved in dismissProgress; until then both colors are 0, so no step renderer may run
     * before it.
     */
    private int activeTextColor;
    private int completedTextColor;
    /**
     * Kept in a field so the dialog's own views can be looked up right after show().
     */
    private CustomDialog confirmDialog;
    /**
     * Static, so the three-minute resend limit covers every instance of this screen and every
     * order in the process; the initial 0 lets the first request through.
     */
    public static long lastVerifyCodeTime = 0L;

    /**
     * Launches this screen; the extra key "orderID" must match the key onCreate checks, or the
     * activity finishes at once.
     */
    public static void start(Context context, String orderId) {
        Preconditions.checkNotNull(orderId);
        Intent intent = new Intent(context, RunningOrderDetailActivity.class);
        intent.putExtra("orderID", orderId);
        context.startActivity(intent);
    }

    /**
     * Records arrival locally rather than reloading the order: sets the flags, redraws the arrival
     * step with the given time, starts inspection reporting (which does nothing for orders without
     * isHasOrderFromtm), then posts an IdHolder event.
     */
    private void markArrived(long arriveTime) {
        orderEntity.setArrive(true);
        orderEntity.setArriveTime(arriveTime);
        showProgress();
        reportToMsf();

        EventBus.getDefault().post(new IdHolder(3));
    }

    /**
     * Sends the located address and coordinates as a sign-in and reacts to the server's verdict;
     * only reached from onLocationChanged with error code 0.
     */
    private void postSignIn(AMapLocation aMapLocation) {
        String address = aMapLocation.getAddress();
        // Coordinates go out as decimal strings, made by concatenating the double with an empty
        // string.
        String longitude = aMapLocation.getLongitude() + "";
        String latitude = aMapLocation.getLatitude() + "";
        LogUtils.debug("address:" + address + "longitude:" + longitude + "latitude:" + latitude);
        // Kept final so the same packet can be resent as an illegal sign-in from the dialog
        // callback below.
        final PostSignInInfoReqPacket packet = new PostSignInInfoReqPacket.Builder().orderID(orderId).address(address)
                .longitude(longitude).latitude(latitude).build();
        // responseData() unwraps the HTTP envelope so onNext receives the SignInfoDTO directly.
        Subscription subscription = orderApi.postSignInInfo(packet)
                .compose(ApiTransformers.responseData()).compose(ApiTransformers.schedulerTransformer())
                .subscribe(new ProgressSubscriber<SignInfoDTO>(activity) {
                    @Override
                    public void onNext(SignInfoDTO signInfoDTO) {
                        // A match records the arrival with the device's current time, not a server
                        // time.
                        if (signInfoDTO.signSuccessful) {
                            showToast("签到成功");
                            markArrived(new Date().getTime());
                        } else {
                            MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
                            builder.title("签到地址不符")
                                .content("请您在用户地址签到,(如果您选择继续签到将进行处罚)").positiveText("重新签到");
                            // The option to continue despite the mismatch is offered only when the
                            // server's reply is not in strict mode.
                            if (!signInfoDTO.strictMode) {
                                builder.negativeText("继续服务").onNegative(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        // This request skips responseData(), so onNext receives
                                        // the raw HttpResponse and must check the status code
                                        // itself.
                                        addSubscription(orderApi.illegalSign(packet).compose(ApiTransformers.schedulerTransformer()).subscribe(
                                            new ProgressSubscriber<HttpResponse<Void>>(activity, false) {
                                                @Override
                                                public void onNext(HttpResponse<Void> voidHttpResponse) {
                                                    // Any status other than -1 counts as accepted and
                                                    // records the arrival; -1 shows the server's error
                                                    // message instead.
                                                    if (voidHttpResponse.getStatusCode() != -1) {
                                                        markArrived(new Date().getTime());
                                                    } else {
                                                        ToastUtils.showToast(RunningOrderDetailActivity.this, voidHttpResponse.getErrorMsg());
                                                    }
                                                }
                                            }));
                                    }
                                });
                            }
                            // Shown in both modes; in strict mode it has only the retry button.
                            builder.show();

                        }
                    }
                });
        addSubscription(subscription);
    }


    /**
     * Renders the fetched order and then replays the completed steps; a null order leaves the
     * screen unchanged.
     */
    private void showOrderDetail(final OrderEntity order) {
        if (order != null) {
            // The logo is only ever made visible here, never hidden again.
            if (order.isHasOrderFromtm()) {
                mIvTmallLogo.setVisibility(View.VISIBLE);
            }
            mTvServiceTypeName.setText(order.getServiceTypeName());
            mTvOrderId.setText(order.getOrderSN());
            mTvServicePrice.setText(getString(R.string.format_amount, order.getServicePrice()));
            mTvServiceTypeName.setText(order.getServiceName());
            mTvAddress.setText(order.getOrderFullAddress());
            mTvBuyerName.setText(order.getBuyerName());
            mTvBuyerMobile.setText(order.getBuyerMobile());
            // Marks the reservation step as the running one; the later step calls below recolor it
            // as completed when arrival is already recorded.
            mIvStep2Indicator.setImageResource(R.drawable.ic_step_running);
            mTvStep2Title.setTextColor(activeTextColor);
            // Labels the reserve date as morning when the release time's local hour is below 13,
            // otherwise afternoon; for example 12:59 gives "上午" and 13:00 gives "下午".
            if (new Date(order.getReleaseTime()).getHours() < 13) {
                String time = (String) DateFormat.format("yyyy-MM-dd", order.getReleaseTime());
                mTvReserveTime.setText(time + " 上午");
            } else {
                String time = (String) DateFormat.format("yyyy-MM-dd", order.getReleaseTime());
                mTvReserveTime.setText(time + " 下午");
            }

            Log.i("main", order.isConfirm() + "");
            // The confirm-time text is formatted from a string resource and passed through
            // Html.fromHtml, so the resource may contain markup.
            if (order.isConfirm()) {
                String timeStr = String.format(getResources().getString(R.string.confirm_time), "已确认");
                mTvConfirmTime.setText(Html.fromHtml(timeStr));
                mBtnConfirmReserveTime.setVisibility(View.GONE);
            } else {
                mBtnConfirmReserveTime.setVisibility(View.VISIBLE);
                String timeStr = String.format(getResources().getString(R.string.confirm_time), "未确认");
                mTvConfirmTime.setText(Html.fromHtml(timeStr));
            }

            // The checks below are not exclusive: an order that has arrived, confirmed goods and
            // uploaded pictures runs all three renderers in this order, and each later one hides
            // buttons the earlier one showed.
            if (order.isArrive()) {
                showProgress();
            }
            // Runs showGoodsCheckStep a second time when arrival already ran it for an
            // isHasOrderFromtm order; the result is the same.
            if (order.isConfirmGoods()) {
                showGoodsCheckStep();
            }
            if (order.isUploadPicture()) {
                showUploadCompletedStep();
            }

            // Finished state hides all remaining action buttons, so it must come after the other
            // step renderers.
            if (order.getOrderStatus() == ResultCode.CODE_8) {
                showFinishedStep();
            }

            // Tapping the address offers navigation to it through LocationHelper after the user
            // confirms.
            mTvAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new MaterialDialog.Builder(activity)
                        .title("跳转到高德地图进行导航?")
                        .content("需要安装高德地图才能使用该功能")
                        .positiveText("导航").negativeText(R.string.cancel)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                LocationHelper.getInstance(activity).navigateTo(order.getOrderFullAddress());
                            }
                        }).show();
                }
            });
        }

    }

    /**
     * 更换时间
     */
    private void changeReserveTime(final String changeTime, String changeReason) {
        // The chosen date string and reason come from showChangeReasonDialog; DataExtractFunc1
        // unwraps the response and turns a failed status into an error for the subscriber.
        ChangeReserveTimeReqPacket packet = new ChangeReserveTimeReqPacket.Builder().orderID(orderId)
            .reServiceTime(changeTime).cancelCause(changeReason).build();
        // On success the screen closes, so there is no local update of the reserve time.
        Subscription subscription = orderApi.changeReserveTime(packet).flatMap(new DataExtractFunc1<Long>())
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new ProgressSubscriber<Long>(activity) {
                @Override
                public void onNext(Long aLong) {
                    // Posts an IdHolder event before closing; the toast is skipped if the order
                    // was never loaded.
                    EventBus.getDefault().post(new IdHolder(2));
                    if (orderEntity != null) {
                        showToast("订单" + orderEntity.getOrderSN() + "上门时间变更成功");
                    }
                    finish();
                }
            });
        addSubscription(subscription);
    }

    /**
     * Two-stage picker: first a date and time, then one of the reasons fetched by the caller; only
     * both together trigger changeReserveTime.
     */
    private void showChangeReasonDialog(final List<String> reasons) {
        DatePickerFragment datePickerFragment = new DatePickerFragment();
        datePickerFragment.setOnDateTimeSelectedListener(new DatePickerFragment.OnDateTimeSelectedListener() {
            @Override
            public void onDateTimeSelected(final String time) {
                // The picker callback can arrive after the activity started finishing, and
                // building a dialog then would attach it to a dead window.
                if (!isFinishing()) {
                    new MaterialDialog.Builder(activity)
                        .title("请选择变更原因")
                        .items(reasons)
                        .itemsCallbackSingleChoice(0, new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View itemView, int position,
                                                       CharSequence text) {
                                changeReserveTime(time, text.toString());
                                return true;
                            }
                        })
                        .negativeText(R.string.cancel)
                        .positiveText(R.string.confirm)
                        .show();
                }

            }
        });
        // The fragment tag lets the fragment manager restore the picker after a configuration
        // change.
        datePickerFragment.show(getSupportFragmentManager(), "datePicker");
    }

    /***
     * 确认预约
     */
    private void confirmReserveTime(final OrderEntity order) {
        // Uses the order's own ID from the entity rather than the orderId field, so a null order
        // here would throw before any request.
        ReserveSuccessfulReqPacket packet = new ReserveSuccessfulReqPacket.Builder().orderID(order.getOrderID())
            .build();
        // On success the confirmed state is drawn locally, matching the confirmed branch of
        // showOrderDetail, instead of refetching the order.
        Subscription subscription = orderApi.reserveSucessful(packet).flatMap(new DataExtractFunc1<Void>())
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new ProgressSubscriber<Void>(this) {
                @Override
                public void onNext(Void aVoid) {
                    showToast("订单预约成功");
                    String timeStr = String.format(getResources().getString(R.string.confirm_time), "已确认");
                    mTvConfirmTime.setText(Html.fromHtml(timeStr));
                    mBtnConfirmReserveTime.setVisibility(View.GONE);
                    // A RefreshEvent with no arguments is posted so other subscribers can reload.
                    EventBus.getDefault().post(new RefreshEvent());
                }
            });
        addSubscription(subscription);
    }

    /***
     * 放弃订单
     */
    private void giveUpOrder(String result) {
        // The reason text chosen in giveUpAction is sent as the cancel cause.
        GiveUpOrderReqPacket packet = new GiveUpOrderReqPacket.Builder().orderID(orderId).cancelCauses(result).build();
        Subscription subscription = orderApi.giveUpOrder(packet).flatMap(new DataExtractFunc1<Void>())
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new ProgressSubscriber<Void>(activity) {
                @Override
                public void onNext(Void aVoid) {
                    showToast("放弃订单成功");
                    // finish() only schedules the close, so posting the event right after it still
                    // runs.
                    finish();
                    EventBus.getDefault().post(new RefreshEvent(orderId, 1));
                }
            });
        addSubscription(subscription);
    }

    /**
     * Despite its name, fetches the order details and is the only place orderEntity is filled from
     * the server.
     */
    private void initToolbar() {
        GetOrderInfoReqPacket orderInfoReqPacket = new GetOrderInfoReqPacket(orderId);
        // ProgressSubscriber shows progress for the request; on error onNext never runs and the
        // step views keep their initial state.
        Subscription subscription = orderApi.getOrderInfo(orderInfoReqPacket).flatMap(new DataExtractFunc1<OrderEntity>())
            .compose(ApiTransformers.schedulerTransformer()).subscribe(new ProgressSubscriber<OrderEntity>(activity) {
                @Override
                public void onNext(OrderEntity order) {
                    Log.i("OrderEntity", order.toString());
                    // Stored before rendering because the step renderers read the field rather
                    // than their argument.
                    orderEntity = order;
                    showOrderDetail(order);
                }
            });
        addSubscription(subscription);
    }

    /**
     * Despite its name, performs one-time view setup from onCreate; it must run before any step
     * renderer, since those need the colors and both image adapters created here.
     */
    private void dismissProgress() {
        // Looks the icon up by ID even though mLiRightIcon is bound to the same ID.
        findViewById(R.id.li_right_icon).setVisibility(View.INVISIBLE);
        mRvGoodsInfo.setLayoutManager(new LinearLayoutManager(activity));
        // The second argument 1 is the vertical orientation constant, giving dividers between
        // rows.
        mRvGoodsInfo.addItemDecoration(new DividerItemDecoration(activity, 1));
        mBtnGiveUpAction.setVisibility(View.VISIBLE);
        // Resolved once here so later step updates only need setTextColor.
        activeTextColor = ContextCompat.getColor(activity, R.color.text_color_6);
        completedTextColor = ContextCompat.getColor(activity, R.color.text_color_7);
        // Both adapters start empty; a null placeholder entry used as the add cell is handled
        // inside PickerImageAdapter and uploadImages.
        goodsEnvImageAdapter = new PickerImageAdapter(activity, R.layout.item_image_picker, new ArrayList<>());
        goodsEnvImageAdapter.setOnAddClickListener(new PickerImageAdapter.OnAddClickListener() {
            @Override
            public void onAddClick() {
                // The request code selects which adapter receives the picked image in
                // onActivityResult: 1024 for goods-environment images, 2048 for completion images.
                startActivityForResult(new Intent(activity, PickImgDialog.class), 1024);
            }
        });
        completedImageAdapter = new PickerImageAdapter(activity, R.layout.item_image_picker, new ArrayList<>());
        completedImageAdapter.setOnAddClickListener(new PickerImageAdapter.OnAddClickListener() {
            @Override
            public void onAddClick() {
                startActivityForResult(new Intent(activity, PickImgDialog.class), 2048);
            }
        });
        // Four columns per row, the same count uploadImages uses to decide whether a placeholder
        // is still present.
        mRvGoodsEnvImages.setLayoutManager(new GridLayoutManager(activity, 4));
        mRvGoodsEnvImages.setHasFixedSize(true);
        mRvGoodsEnvImages.setAdapter(goodsEnvImageAdapter);
        mRvCompletedImages.setLayoutManager(new GridLayoutManager(activity, 4));
        mRvCompletedImages.setHasFixedSize(true);
        mRvCompletedImages.setAdapter(completedImageAdapter);
    }

    private void showProgress() {//隐藏确认预约和更改时间、签到和异常签到按钮
        // Despite its name, renders the arrival step as done; it reads orderEntity's arrive time,
        // so the entity must be loaded and the time set first.
        mIvStep2Indicator.setImageResource(R.drawable.ic_step_indicator_completed);
        mTvStep2Title.setTextColor(completedTextColor);

        mTvLabelVisitedTime.setTextColor(completedTextColor);
        mTvVisitedTime.setTextColor(completedTextColor);
        // The arrive time is a millisecond timestamp formatted in the device's time zone.
        mTvVisitedTime.setText((CharSequence) DateFormat.format("yyyy-MM-dd HH:mm:ss", orderEntity.getArriveTime()));

        // The goods-quantity adjust action only becomes clickable once arrival is recorded.
        mBtnConfirmGoodsRemainder.setEnabled(true);

        mBtnChangeReserveTime.setVisibility(View.GONE);
        mBtnConfirmReserveTime.setVisibility(View.GONE);
        mBtnSignIn.setVisibility(View.GONE);
        mBtnVisitedAgainNotSignIn.setVisibility(View.GONE);
        // Orders with isHasOrderFromtm skip the environment photo upload and move straight to the
        // inspection step, with the photo grid hidden but kept in layout.
        if (orderEntity.isHasOrderFromtm()) {//若天猫订单，进行天猫验货
            showGoodsCheckStep();
            mRvGoodsEnvImages.setVisibility(View.INVISIBLE);
            mBtnGoodsChange.setVisibility(View.VISIBLE);
        } else {//若非天猫订单，需要上传照片
            mIvStep3Indicator.setImageResource(R.drawable.ic_step_running);
            mTvStep3Title.setTextColor(activeTextColor);
            mBtnUploadGoodsEnvImage.setVisibility(View.VISIBLE);
            mBtnGoodsChange.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Renders step 3 as done and step 4 as running; which step-4 controls appear depends on
     * isHasOrderFromtm and on whether inspection or goods confirmation has finished.
     */
    private void showGoodsCheckStep() {
        mIvStep3Indicator.setImageResource(R.drawable.ic_step_indicator_completed);
        mTvStep3Title.setTextColor(completedTextColor);
        //如果上传图片或者天猫验货成功，隐藏上传图片和更改商品按钮
        mBtnUploadGoodsEnvImage.setVisibility(View.GONE);
        mBtnGoodsChange.setVisibility(View.GONE);

        // Step 4 becomes the running step here; showUploadCompletedStep later marks it done.
        mIvStep4Indicator.setImageResource(R.drawable.ic_step_running);
        mTvStep4Title.setTextColor(activeTextColor);
        // Inspection already completed means the photos saved from the 4096 result are shown again
        // after the screen is reopened.
        if (orderEntity.isHasOrderFromtm()) {//若是天猫订单，需要进行天猫验货
            if (orderEntity.isCheckCompleted()) {//若天猫验货已经完成，则隐藏天猫验货的按钮
                mBtnContinueCheckToMsf.setVisibility(View.GONE);
                mBtnExceptionCheckToMsf.setVisibility(View.GONE);

                mBtnUploadCompletedImg.setVisibility(View.VISIBLE);
                mRvCompletedImages.setVisibility(View.VISIBLE);
                // Parsing failures are only printed, leaving the completion grid empty rather than
                // closing the screen.
                try {
                    // Reads the inspection result that onActivityResult stored under the order ID
                    // as its key; an empty string means nothing was saved.
                    String result = PreferenceUtils.getString(activity, orderId, "");
                    if (!TextUtils.isEmpty(result)) {
                        MsfResponseDTO msfResponse = gson.fromJson(result, MsfResponseDTO.class);
                        // getImgpath holds a JSON array of strings nested inside the stored JSON,
                        // so it needs its own parse into a List<String>.
                        List<String> images = gson.fromJson(msfResponse.getImgpath(), new TypeToken<List<String>>() {
                        }.getType());
                        completedImageAdapter.setImages(images);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {//若天猫验货尚未完成，隐藏上传完成照片的按钮并显示验货按钮
                mBtnUploadCompletedImg.setVisibility(View.GONE);
                mBtnContinueCheckToMsf.setVisibility(View.VISIBLE);
                mBtnExceptionCheckToMsf.setVisibility(View.VISIBLE);

                mRvCompletedImages.setVisibility(View.INVISIBLE);
            }
        } else {//若非天猫订单，需要进行图片上传，上传商品验货的照片
            mBtnUploadCompletedImg.setVisibility(View.VISIBLE);
            // Shows the uploaded environment images from the comma-joined string, for example
            // "a.jpg,b.jpg" gives two grid cells.
            if (orderEntity.isConfirmGoods()) {
                String imagePaths = orderEntity.getGoodsImages();
                String[] images = TextUtils.split(imagePaths, ",");
                goodsEnvImageAdapter.setImages(Arrays.asList(images));
                // Removes any inspection result kept under this order's key, since these orders
                // never use it.
                PreferenceUtils.clear(activity, orderId);//清空配置项中的验货详情
            }
        }

    }

    /**
     * Marks step 4 done and step 5 running, and reveals the finish-order button.
     */
    private void showUploadCompletedStep() {
        mIvStep4Indicator.setImageResource(R.drawable.ic_step_indicator_completed);
        mTvStep4Title.setTextColor(completedTextColor);

        mBtnGoodsChange.setVisibility(View.GONE);
        mBtnUploadCompletedImg.setVisibility(View.GONE);
        mBtnContinueCheckToMsf.setVisibility(View.GONE);
        // Completion photos stay visible, now read-only since the upload button is hidden.
        mRvCompletedImages.setVisibility(View.VISIBLE);//设置验货完成照片显示

        mIvStep5Indicator.setImageResource(R.drawable.ic_step_running);
        mTvStep5Title.setTextColor(activeTextColor);
        mBtnCompleted.setVisibility(View.VISIBLE);//显示完成订单按钮


        // Fills the grid from the server string; when reached right after an upload, that string
        // is the value just stored by onClickedStep4.
        if (orderEntity.isUploadPicture()) {
            String images = orderEntity.getCompleteImages();
            // TextUtils.split on an empty string returns an empty array, giving an empty grid.
            String[] imagePaths = TextUtils.split(images, ",");
            completedImageAdapter.setImages(Arrays.asList(imagePaths));
        }
    }

    /**
     * Final state: hides every action button, shows the completion panel and fills it from the
     * order.
     */
    private void showFinishedStep() {
        mBtnUploadGoodsEnvImage.setVisibility(View.GONE);
        mBtnGoodsChange.setVisibility(View.GONE);
        mBtnUploadCompletedImg.setVisibility(View.GONE);
        mBtnContinueCheckToMsf.setVisibility(View.GONE);
        mBtnConfirmGoodsRemainder.setVisibility(View.GONE);
        mBtnGiveUpAction.setVisibility(View.GONE);

        // The completion time is formatted from getServiceDonetime as a millisecond timestamp in
        // the device's time zone.
        mBtnCompleted.setVisibility(View.GONE);
        mRlCompletedOrderInfo.setVisibility(View.VISIBLE);//显示订单完成信息
        mTvStep5Title.setTextColor(completedTextColor);
        mTvCompletedTime.setTextColor(completedTextColor);
        mTvLabelCompletedTime.setTextColor(completedTextColor);

        mIvStep5Indicator.setImageResource(R.drawable.ic_step_indicator_completed);
        mTvCompletedTime
            .setText((CharSequence) DateFormat.format("yyyy-MM-dd HH:mm:ss", orderEntity.getServiceDonetime()));

        mTvComment.setText(orderEntity.getCommentResult());
        // Extra remarks arrive separated by semicolons and are shown one per line; for example
        // "a;b" is displayed as "a" and "b" on two lines.
        mTvExtraInfo.setText(TextUtils.join("\n", TextUtils.split(orderEntity.getExtraRemark(), ";")));

        // The amount is shown in both cases; only an unpaid order gets the alternate color on both
        // label and amount.
        if (orderEntity.isPay()) {
            mTvLabelSettlement.setText("已打款");
            mTvSettlementMoney.setText(getString(R.string.format_amount, orderEntity.getMoney()));
        } else {
            mTvLabelSettlement.setText("未打款");
            mTvSettlementMoney.setText(getString(R.string.format_amount, orderEntity.getMoney()));
            mTvLabelSettlement.setTextColor(ContextCompat.getColor(activity, R.color.text_color_8));
            mTvSettlementMoney.setTextColor(ContextCompat.getColor(activity, R.color.text_color_8));
        }
    }

    /**
     * Starts the inspection round trip for orders with isHasOrderFromtm: reports the pending items
     * to the server, then on success launches MsfSdk.sign, whose result returns with request code
     * 4096.
     */
    private void reportToMsf() {
        // Orders without isHasOrderFromtm, or an unloaded order, do nothing, which is why
        // markArrived can call this for every order.
        if (orderEntity != null && orderEntity.isHasOrderFromtm()) {
            List<GoodsInfoPO> goodsInfos = orderEntity.getGoodsInfos();
            final List<GoodsInfoPO> tmallItems = new ArrayList<>();
            // Picks only goods whose getFrom() is 2 and whose getCheckStatus() is 0.
            for (GoodsInfoPO goodsInfoPO : goodsInfos) {
                if (goodsInfoPO.getFrom() == 2 && goodsInfoPO.getCheckStatus() == 0)
                    tmallItems.add(goodsInfoPO);
            }
            if (!tmallItems.isEmpty()) {
                // A HashSet removes repeated order IDs, so three items with IDs A, A and B send
                // "A,B"; the joined order follows the set's iteration order, not the goods list.
                Set<String> set = new HashSet<>();
                for (GoodsInfoPO item : tmallItems) {
                    set.add(item.getTmOrderId());
                }
                if (!set.isEmpty()) {
                    // Passed unchanged to MsfSdk.sign along with the outer ID, the joined order
                    // IDs and the service type.
                    final String tpId = "YOUR_TP_ID";
                    final String tmallOrderIds = TextUtils.join(",", set);
                    // Here ProgressSubscriber gets true as its second argument, unlike the false
                    // used by the silent requests elsewhere; onError below calls super first and
                    // then clears the loading state itself.
                    Subscription subscription = orderApi.reportGoMsf(
                        new ReportGoMsfReqPacket.Builder().orderId(orderEntity.getOrderID()).tmallOrderIds(tmallOrderIds)
                            .outerId(orderEntity.getOuterId()).build())
                        .compose(ApiTransformers.responseData()).compose(ApiTransformers.schedulerTransformer())
                        .subscribe(new ProgressSubscriber<Void>(activity, true) {
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // Only an ApiException carries a server error code; any other
                                // failure is treated as code 0 and takes the plain branch.
                                int errorCode = e instanceof ApiException ? ((ApiException) e).getErrorCode() : 0;
                                Log.i("main", errorCode + "");
                                // Error code 10005 opens AdvancedCheckToMsfActivity with the whole
                                // order, instead of only clearing the loading state.
                                if (errorCode == 10005) {
                                    //跳转到天猫验货的兜底方案
                                    RunningOrderDetailActivity.this.setLoading(false);
                                    Intent intent = new Intent(RunningOrderDetailActivity.this, AdvancedCheckToMsfActivity.class);
                                    intent.putExtra("OrderEntity", orderEntity);
                                    startActivity(intent);
                                } else {
                                    RunningOrderDetailActivity.this.setLoading(false);
                                }
                            }

                            @Override
                            public void onNext(Void aVoid) {
                                // The service type comes from the first matching item only, so
                                // mixed service types among pending items all use that first
                                // value.
                                int serviceType = tmallItems.get(0).getServiceType();
                                MsfSdk.sign(tpId, orderEntity.getOuterId(), tmallOrderIds,
                                    serviceType, activity, 4096);
                                Log.i("main", "tmallIds:" + tmallOrderIds + "|| outerId:" + orderEntity.getOuterId() + "|| serviceType:" + serviceType + "|| tpId:" + tpId);
                            }
                        });
                    addSubscription(subscription);

                }
            }
        }
    }

    /**
     * Requests a new service code for the customer, at most once per three minutes across the app
     * process.
     */
    private void resendVerifyCode() {
        long now = System.currentTimeMillis();
        // 180 * 1000 is 180000 ms; a click 100000 ms after the last accepted one is rejected with
        // a toast.
        if (now - lastVerifyCodeTime < 180 * 1000) {
            showToast("三分钟内不能重复点击");
            return;
        }
        // The timestamp is stored before the request runs, so a failed request still starts the
        // three-minute wait.
        lastVerifyCodeTime = now;
        RetryVerifyCodeReqPacket packet = new RetryVerifyCodeReqPacket.Builder().orderID(orderId).type(2).build();
        Subscription subscription = orderApi.retryVerifyCode(packet).flatMap(new DataExtractFunc1<String>())
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new ProgressSubscriber<String>(activity) {
                @Override
                public void onNext(String s) {
                    showToast("验证码发送成功");
                }
            });
        addSubscription(subscription);
    }

    /**
     * Uploads an adapter's picked files and then records their URLs on the order; the returned
     * Observable does nothing until subscribed, and flag tells the server which photo set the URLs
     * belong to.
     */
    public Observable<String> uploadImages(PickerImageAdapter adapter, final int flag) {
        List images = new ArrayList<>(adapter.getImages());
        // A list holding only the null placeholder means nothing was picked; Observable.empty()
        // completes without onNext, so the caller's success handler never runs.
        if (images.size() == 1 && images.get(0) == null) {
            showToast("请先选择图片!");
            return Observable.empty();
        } else {
            // 未选满时列表末尾为添加按钮占位的 null
            if (images.size() < 4) {
                // List.remove(Object) removes only the first null; for example [a, b, null]
                // becomes [a, b].
                images.remove(null);
            }
            // Files are uploaded first; their resulting URL list is then sent in one
            // UploadWorkImageReqPacket, and the unwrapped String result reaches the caller's
            // onNext.
            return FileUploadUtils.uploadFiles(activity, uploadApi, images)
                .flatMap(new Func1<List<String>, Observable<HttpResponse<String>>>() {
                    @Override
                    public Observable<HttpResponse<String>> call(List<String> urls) {
                        UploadWorkImageReqPacket packet = new UploadWorkImageReqPacket.Builder()
                            .orderID(orderId).urls(urls).flag(flag).build();
                        return orderApi.uploadWorkImage(packet);
                    }
                }).flatMap(new DataExtractFunc1<String>()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        }
    }

    /**
     * Completes the order; serviceCode is the customer's code for orders without isHasOrderFromtm
     * and null for the others.
     */
    public void finishOrder(String serviceCode) {
        FinishOrderReqPacket packet = new FinishOrderReqPacket.Builder().orderID(orderId)
            .serviceCode(serviceCode).build();
        // Any server rejection, such as a wrong code, goes to the subscriber's error path and the
        // screen stays open.
        Subscription subscription = orderApi.finishOrder(packet).flatMap(new DataExtractFunc1<Void>())
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new ProgressSubscriber<Void>(activity) {
                @Override
                public void onNext(Void aVoid) {
                    // After success the screen closes, a RefreshEvent for this order is posted and
                    // the history list opens.
                    finish();
                    EventBus.getDefault().post(new RefreshEvent(orderId, 1));
                    HisOrderListActivity.start(activity, 1);
                }
            });
        addSubscription(subscription);
    }

    /**
     * Does nothing until the order is loaded, since the cause list depends on the arrival flag.
     */
    @OnClick(R.id.btn_give_up_action)
    public void giveUpAction() {
        if (orderEntity != null) {
            // Requests cause list 7 when arrival is recorded and list 6 before it.
            final int fetchCuase = orderEntity.isArrive() ? 7 : 6;
            Subscription subscription = orderApi.fetchCauseList(new FetchCausesReqPacket(fetchCuase))
                .flatMap(new DataExtractFunc1<List<String>>())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<List<String>>(activity) {
                    @Override
                    public void onNext(List<String> strings) {
                        // Shows the fetched causes with the first preselected; the chosen text is
                        // passed to giveUpOrder.
                        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity)
                            .title("请选择放弃订单原因")
                            .items(strings)
                            .itemsCallbackSingleChoice(0, new MaterialDialog.ListCallbackSingleChoice() {
                                @Override
                                public boolean onSelection(MaterialDialog dialog, View itemView, int position,
                                                           CharSequence text) {
                                    giveUpOrder(text.toString());
                                    return true;
                                }
                            })
                            .negativeText(R.string.cancel)
                            .positiveText(R.string.confirm);
                        builder.show();
                    }
                });
            addSubscription(subscription);
        }
    }

    /**
     * Routes results by request code; every code is ignored unless resultCode is RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Both picker cases read the picked image's Uri from the "pickResultUri" extra and
                // convert it to a file path before adding it.
                case 1024:
                    Uri pickImgUri = data.getParcelableExtra("pickResultUri");
                    goodsEnvImageAdapter.addImage(UriUtils.getPath(activity, pickImgUri));
                    break;
                case 2048:
                    Uri imgUri = data.getParcelableExtra("pickResultUri");
                    completedImageAdapter.addImage(UriUtils.getPath(activity, imgUri));
                    break;
                // Result of the MsfSdk.sign call made in reportToMsf.
                case 4096:
                    String result = data.getStringExtra("ResultToPartner");//获取验货验收结果

                    // The raw result string is parsed here and also forwarded unchanged to the
                    // server below.
                    MsfResponseDTO msfResponse = gson.fromJson(result, MsfResponseDTO.class); //gson解析验货结果

                    // A successful inspection lets the flow continue without a reload: completion
                    // photos appear, the entity is flagged and the result is saved so
                    // showGoodsCheckStep can restore the photos later.
                    if (msfResponse.isVerifysuccess()) {//若验货成功，显示验货照片并保存验货结果
                        mBtnContinueCheckToMsf.setVisibility(View.GONE);
                        mBtnUploadCompletedImg.setVisibility(View.VISIBLE);
                        mRvCompletedImages.setVisibility(View.VISIBLE);

                        // Same nested JSON parse as in showGoodsCheckStep, because getImgpath is
                        // itself a JSON array string.
                        List<String> images = gson.fromJson(msfResponse.getImgpath(), new TypeToken<List<String>>() {
                        }.getType());
                        completedImageAdapter.setImages(images);

                        orderEntity.setCheckCompleted(true);
                        // Stored re-serialized under the order ID as key; showGoodsCheckStep reads
                        // it back and clears it for orders without isHasOrderFromtm.
                        PreferenceUtils.putString(activity, orderId, gson.toJson(msfResponse));//存储配置项,保存验货结果
                    }

                    // The result is posted whether or not inspection succeeded; the subscriber
                    // passes false and has an empty onNext.
                    Subscription subscription = orderApi.postTmallCheckResult(new PostTmallCheckResultReqPacket(result))
                        .flatMap(new DataExtractFunc1<Void>()).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ProgressSubscriber<Void>(activity, false) {
                            @Override
                            public void onNext(Void aVoid) {

                            }
                        });
                    addSubscription(subscription);
                    LogUtils.info(result);
                    break;
                // Replaces the order's goods list with the adjusted list returned in the
                // "goodsInfo" extra.
                case 16384:
                    if (orderEntity != null) {
                        ArrayList<GoodsInfoPO> goodsInfos = data.getParcelableArrayListExtra("goodsInfo");
                        orderEntity.setGoodsInfos(goodsInfos);
                    }
                    break;
                // Request code passed to ExceptionCauseActivity; a successful result refreshes the
                // order lists and closes this screen.
                case 8192:
                    EventBus.getDefault().post(new RefreshEvent(orderId, 1));
                    finish();
                    break;
            }
        }
    }

    /**
     * One handler for the reservation and sign-in buttons, dispatched by view ID.
     */
    @OnClick({R.id.btn_change_reserve_time, R.id.btn_confirm_reserve_time, R.id.btn_sign_in, R.id.btn_sign_in_failed})
    public void onClickedStep2AndStep1(View view) {
        switch (view.getId()) {//确认预约和签到。
            case R.id.btn_change_reserve_time://更换预约时间
                // Cause list 2 is fetched first so the change dialog can offer its reasons; the
                // request is silent (false).
                Subscription subscription = orderApi.fetchCauseList(new FetchCausesReqPacket(2))
                    .flatMap(new DataExtractFunc1<List<String>>()).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new ProgressSubscriber<List<String>>(activity, false) {
                        @Override
                        public void onNext(List<String> strings) {
                            showChangeReasonDialog(strings);
                        }
                    });
                addSubscription(subscription);
                break;
            case R.id.btn_confirm_reserve_time://确认预约按钮
                // The dialog's cancel and confirm views are passed as the clickable IDs; only
                // confirm sends the reservation.
                confirmDialog = new CustomDialog(this, R.layout.dialog_contentview, new int[]{R.id.dialog_cancel, R.id.dialog_sure});
                confirmDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(CustomDialog dialog, View view) {
                        switch (view.getId()) {
                            case R.id.dialog_cancel:
                                break;
                            case R.id.dialog_sure://确认预约
                                confirmReserveTime(orderEntity);
                                break;
                        }
                    }
                });
                confirmDialog.show();

                // The dialog's text view is looked up after show(), and the question shows the
                // order's door time followed by "?".
                TextView dialogText = (TextView) confirmDialog.findViewById(R.id.dialog_text);
                dialogText.setText(orderEntity.getYuDoorTime() + "?");
                break;
            case R.id.btn_sign_in://签到按钮
                // The loading dialog stays up until onLocationChanged hides it.
                showLoadingDialog("定位中...");
                // The singleton helper delivers the location to this activity's onLocationChanged;
                // onDestroy stops it.
                LocationHelper.getInstance(activity).setLocationListener(this).startLocation();
                mBtnConfirmReserveTime.setVisibility(View.GONE);
                break;
            case R.id.btn_sign_in_failed://异常签到按钮
                // Opens the exception-cause screen with request code 8192, so a successful result
                // closes this screen through onActivityResult.
                ExceptionCauseActivity.start(activity, orderId, false, 8192, 3);
                break;
        }
    }

    /**
     * Step 3 actions: uploading environment photos, or reporting a goods change.
     */
    @OnClick({R.id.btn_upload_goods_env_image, R.id.btn_goods_change})
    public void onClickedStep3(View view) {
        if (view.getId() == R.id.btn_upload_goods_env_image) {
            // Flag 1 marks these URLs as environment photos on the server.
            Subscription subscription = uploadImages(goodsEnvImageAdapter, 1)
                .subscribe(new ProgressSubscriber<String>(activity) {
                    @Override
                    public void onNext(String s) {
                        showToast("图片上传成功");
                        // The returned string is stored as the comma-joined image list that
                        // showGoodsCheckStep splits for display.
                        orderEntity.setGoodsImages(s);
                        orderEntity.setConfirmGoods(true);
                        showGoodsCheckStep();
                    }
                });
            addSubscription(subscription);
        } else if (view.getId() == R.id.btn_goods_change) {
            // Same exception screen as abnormal sign-in but with last argument 0, and the same
            // 8192 request code.
            ExceptionCauseActivity.start(activity, orderId, false, 8192, 0);
        }
    }

    //天猫验货和完成验货
    @OnClick({R.id.btn_upload_completed_img, R.id.btn_continue_check_to_msf, R.id.btn_exception_check_to_msf})
    public void onClickedStep4(View view) {
        // Step 4 actions: uploading completion photos, retrying the inspection report, or opening
        // the inspection exception screen.
        switch (view.getId()) {
            case R.id.btn_upload_completed_img:
                // Flag 2 marks these URLs as completion photos; success advances the screen to
                // step 5.
                Subscription subscription = uploadImages(completedImageAdapter, 2).subscribe(
                    new ProgressSubscriber<String>(activity) {
                        @Override
                        public void onNext(String s) {
                            showToast("图片上传成功");
                            orderEntity.setCompleteImages(s);
                            orderEntity.setUploadPicture(true);
                            showUploadCompletedStep();
                        }
                    });
                addSubscription(subscription);
                break;
            case R.id.btn_continue_check_to_msf:
                // Runs the same inspection flow as arrival, for when the first attempt did not
                // finish.
                reportToMsf();
                break;
            case R.id.btn_exception_check_to_msf:
                // Unlike the other exception screen, this one is started without a request code,
                // so its outcome does not reach onActivityResult.
                Intent intent = new Intent(this, ExceptionCheckToMsfActivity.class);
                intent.putExtra("orderId", orderId);
                startActivity(intent);
                break;
        }
    }

    /**
     * Requires a loaded order; orders without isHasOrderFromtm collect a customer service code
     * first, the others finish at once.
     */
    @OnClick({R.id.btn_completed})
    public void onClickedStep5() {
        // 非天猫订单，需要验证码验证才可以提交订单
        if (!orderEntity.isHasOrderFromtm()) {
            // The custom view holds the code field and a resend button; an empty code sets an
            // error on the field and no request is sent.
            MaterialDialog materialDialog = new MaterialDialog.Builder(activity)
                .title("客户验收并好评")
                .customView(R.layout.layout_customer_finish_order_dialog, true)
                .positiveText(R.string.confirm).negativeText(R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        EditText editText = (EditText) dialog.getCustomView().findViewById(R.id.et_service_code);
                        String result = editText.getText().toString().trim();
                        if (TextUtils.isEmpty(result)) {
                            editText.setError("验证码不能为空");
                            editText.requestFocus();
                        } else {
                            finishOrder(result);
                        }
                    }
                }).show();
            // The resend button is wired after show(), using the custom view the dialog already
            // holds.
            View contentView = materialDialog.getCustomView();
            contentView.findViewById(R.id.btn_retry_service_code).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resendVerifyCode();
                }
            });
        } else//当为天猫订单时，不需要验证码验证，直接提交订单
            finishOrder(null);
    }

    /**
     * Opens the goods-quantity screen with the current list; the cast requires getGoodsInfos to
     * hold an ArrayList at runtime.
     */
    @OnClick(R.id.btn_confirm_goods_remainder)
    public void onConfirmGoodsRemainder() {
        AdjustGoodsNumActivity.start(activity, (ArrayList<GoodsInfoPO>) orderEntity.getGoodsInfos(), orderId);
    }

    /**
     * Order of setup matters: layout, extra check, shared services, then view setup in
     * dismissProgress, and only then the fetch, since the fetch's renderers rely on that setup.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_running_order_detail);
        Intent intent = getIntent();
        // Without the order ID there is nothing to load, so the screen closes before any field is
        // initialized.
        if (intent == null || !intent.hasExtra("orderID")) {
            finish();
            return;
        }
        // A restored entity is only used until initToolbar's fetch succeeds and overwrites it.
        if (savedInstanceState != null) {
            OrderEntity orderEntity = savedInstanceState.getParcelable("orderEntity");
            this.orderEntity = orderEntity;
        }
        gson = MjmhApp.getAppComponent(activity).getGson();
        orderId = intent.getStringExtra("orderID");
        orderApi = MjmhApp.getAppComponent(activity).getOrderApi();
        uploadApi = MjmhApp.getAppComponent(activity).getUploadApi();
        dismissProgress();
        initToolbar();
    }

    /**
     * Stops the shared location helper so it no longer calls back into this destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocationHelper.getInstance(activity).stopLocation();
    }

    /**
     * Receives the location requested by the sign-in button; the loading dialog is hidden first
     * for every outcome, including null.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        hideLoading();
        if (aMapLocation == null)
            return;
        // Error code 0 means success and proceeds to sign-in; other codes only show a toast and
        // are logged.
        if (aMapLocation.getErrorCode() == 0) {
            postSignIn(aMapLocation);
        } else {
            // Codes 12 and 4 have their own messages; any other code shows the raw code and error
            // text.
            switch (aMapLocation.getErrorCode()) {
                case 12:
                    showToast("定位失败，未获取到定位权限！请检查你的手机设置");
                    break;
                case 4:
                    showToast("定位失败，网络或GPS信号弱");
                    break;
                default://其他错误码直接显示出来
                    showToast("ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo());
                    break;
            }
            LogUtils.error("AmapLocation",
                "location Error, ErrCode:"
                    + aMapLocation.getErrorCode() + ", errInfo:"
                    + aMapLocation.getErrorInfo());
        }
    }

    /**
     * The saved entity is read back in onCreate, so nothing extra is restored here.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Saves the current order so onCreate can reuse it if the activity is recreated.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("orderEntity", orderEntity);
    }

    /**
     * Expands or collapses the goods and contact details; ignored until the order is loaded.
     */
    @OnClick(R.id.toggle_order_detail)
    public void toggleGoodsInfoUi() {
        if (orderEntity != null) {
            mToggleOrderDetail.toggle();
            if (mToggleOrderDetail.isChecked()) {
                mToggleOrderDetail.setText("关闭详细信息");
                mOrderDetailInfoContainer.setVisibility(View.VISIBLE);
                // The adapter is built from the goods list held at first expansion and reused
                // afterwards.
                if (goodsInfoAdapter == null) {
                    goodsInfoAdapter = new GoodsInfoAdapter(R.layout.item_goods_info, orderEntity.getGoodsInfos());
                }
                mRvGoodsInfo.setAdapter(goodsInfoAdapter);
                mTvOperatorName.setText(orderEntity.getOperateMen());
                mTvOperatorMobile.setText(orderEntity.getOperateMenMobile());
                mTvCustomerServicesMobile.setText(orderEntity.getKefuMobile());
            } else {
                mOrderDetailInfoContainer.setVisibility(View.GONE);
                mToggleOrderDetail.setText("打开详细信息");
            }
        }

    }
}
