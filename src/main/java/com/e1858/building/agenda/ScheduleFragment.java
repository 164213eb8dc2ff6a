/*
 * Shows the order schedule for one date in a pull-to-refresh list and runs each order's actions
 * from it: calling the buyer, accepting or refusing, reserving, hanging up, signing in by location
 * and starting write-off. Data arrives through loadHomeData, called either with the date cached in
 * preferences (reloadSchedule on view creation, resume and refresh) or with a DateChangedEvent's
 * date, and buildAgendaItems turns the response into header, order and footer rows. A child-button
 * click stores the tapped order in currentOrder, currentOrderId and selectedPosition, and the
 * dialogs, the location callback, startWriteOff and reportTelCall later read these fields, so they
 * act on the order touched last. A phone-state receiver and an EventBus subscription connect call
 * tracking to reportTelCall, and the verification started with request code 1024 reports back
 * through onActivityResult.
 */
package com.e1858.building.agenda;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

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
import com.e1858.building.agenda.adapter.ScheduleAdapter;
import com.e1858.building.base.BaseFragment;
import com.e1858.building.base.WrapContentLinearLayoutManager;
import com.e1858.building.data.bean.BriefOrder;
import com.e1858.building.data.bean.GoodInfos;
import com.e1858.building.data.bean.HomeOrderDTO;
import com.e1858.building.data.bean.MsfResponseDTO;
import com.e1858.building.data.bean.SignPO;
import com.e1858.building.data.bean.TimePO;
import com.e1858.building.event.DateChangedEvent;
import com.e1858.building.event.KeyMarker;
import com.e1858.building.event.NoticeMarker;
import com.e1858.building.network.ApiException;
import com.e1858.building.network.DataExtractFunc1;
import com.e1858.building.network.HttpResponse;
import com.e1858.building.network.api.OrderApi;
import com.e1858.building.network.api.PublicApi;
import com.e1858.building.network.api.UploadApi;
import com.e1858.building.network.packet.GetOrderInfoReqPacket;
import com.e1858.building.network.packet.HomeDataNewReqPacket;
import com.e1858.building.network.packet.PostSignInInfoReqPacket;
import com.e1858.building.network.packet.PostTmallCheckResultReqPacket;
import com.e1858.building.network.packet.ProcessAppointOrderReqPacket;
import com.e1858.building.network.packet.ReportGoMsfReqPacket;
import com.e1858.building.network.packet.ReserveTimeReqPacket;
import com.e1858.building.network.packet.UploadWorkImageReqPacket;
import com.e1858.building.order2.NoAppointOrderDetailsActivity;
import com.e1858.building.order2.NoReceiveOrderDetailsActivity;
import com.e1858.building.order2.NoVisitedOrderDetailsActivity;
import com.e1858.building.order2.NoWriteOffOrderDetailsActivity;
import com.e1858.building.reason.ChangeReasonActivity;
import com.e1858.building.reason.HangUpActivity;
import com.e1858.building.reason.ReservConfirTimeActivity;
import com.e1858.building.user_info.SelectSubWorkerActivity;
import com.e1858.building.utils.ApiTransformers;
import com.e1858.building.utils.CollectionUtils;
import com.e1858.building.utils.FileUploadUtils;
import com.e1858.building.utils.LocationHelper;
import com.e1858.building.utils.LocationUtils;
import com.e1858.building.utils.ProgressSubscriber;
import com.e1858.building.utils.TimeUtils;
import com.e1858.building.utils.ToastUtils;
import com.e1858.building.widget.CustomDialog;
import com.e1858.building.widget.StringUtils;
import com.e1858.building.write_off_code.WriteOffActivity;
import com.e1858.building.write_off_code.WriteOffAdvanceActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.github.valvanex.mylibrary.utils.LogUtils;
import io.github.valvanex.mylibrary.utils.PhoneUtils;
import io.github.valvanex.mylibrary.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 订单列表（日程表）
 */

public class ScheduleFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, AMapLocationListener, MobileStateReceive.CallStateCallback {

    public static final String TAG = ScheduleFragment.class.getSimpleName();
    /**
     * Bound by ButterKnife; setLoading, its posted runnable and onStop all check it for null
     * before use.
     */
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.rv_schedule_list)
    RecyclerView mRvAgendaList;

    /**
     * The three API objects and gson come from the app component in onCreate, so they exist before
     * any view callback or event handler runs.
     */
    private OrderApi orderApi;
    private UploadApi uploadApi;
    /**
     * Holds the schedule request in flight so loadHomeData can cancel it before starting another,
     * which keeps a slower older response from replacing the list for a newer date.
     */
    private Subscription homeSubscription;
    private PublicApi publicApi;
    private Gson gson;
    /**
     * Created in onCreate with an empty list, before any view exists, so onViewCreated can attach
     * it and event handlers can hand it data at any point in the lifecycle.
     */
    private ScheduleAdapter scheduleAdapter;
    /**
     * Registered in onViewCreated and unregistered in onDestroyView; it calls back into onOffhook.
     */
    private MobileStateReceive phoneStateReceiver;
    /**
     * Timer started by onOffhook; kept so a later off-hook callback or onDestroyView can cancel
     * it.
     */
    private Subscription callSubscription;
    /**
     * The order the user last acted on. Row clicks set it, and the dialog callbacks,
     * onLocationChanged's submission, startWriteOff, reportTelCall and uploadWorkImages read it,
     * in some cases long after the click.
     */
    private BriefOrder currentOrder;
    /**
     * Set only by child-button clicks, not by plain row clicks; sign-in and refusal send this id,
     * not currentOrder's.
     */
    private String currentOrderId;
    /**
     * Each dialog field keeps only the latest instance; every click builds a new dialog and
     * overwrites the field.
     */
    private CustomDialog refuseDialog;
    private CustomDialog acceptDialog;
    private CustomDialog signDialog;
    private CustomDialog signSuccessDialog;
    private CustomDialog timeConfirmDialog;
    private CustomDialog confirmTimeDialog;
    private CustomDialog reserveConfirmDialog;
    private CustomDialog receiveSuccessDialog;
    private CustomDialog confirmTimeSuccessDialog;
    private String writeOffText;
    /**
     * True between onResume and onPause; onLocationChanged uses it to decide whether a location
     * fix is sent to the server.
     */
    private boolean resumed;
    /**
     * Mirrors the last onHiddenChanged value; onResume reloads the list only when this is false.
     */
    private boolean hidden = false;
    /**
     * Adapter index of the last child-button click; showSignSuccessDialog removes the row at this
     * index after a sign-in that is not from the isIsFromTm path.
     */
    private int selectedPosition;

    /**
     * Pattern for DateFormat.format in the sign dialog: four-digit year, month, day, then 24-hour
     * hours and minutes, with no seconds.
     */
    public String timeFormat = "yyyy-MM-dd HH:mm";
    /**
     * Both flags are recomputed on each transfer click and passed straight to
     * SelectSubWorkerActivity; no other method reads them.
     */
    private boolean orderSigned;
    private boolean overdue;

    //region Override methods

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, longer than the view, so Mob and
        // notifyDataChanged can run while no view is bound; the code they reach null-checks the
        // refresh layout.
        EventBus.getDefault().register(this);
        orderApi = MjmhApp.getAppComponent(activity).getOrderApi();
        publicApi = MjmhApp.getAppComponent(activity).getPublicApi();
        uploadApi = MjmhApp.getAppComponent(activity).getUploadApi();
        gson = MjmhApp.getAppComponent(activity).getGson();
        // Starts empty; the first rows appear only when loadHomeData succeeds.
        scheduleAdapter = new ScheduleAdapter(Collections.emptyList());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_schedule;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the location request that the sign buttons start with this fragment as listener,
        // so no fix is delivered after destruction.
        LocationHelper.getInstance(activity).stopLocation();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //注销电话状态监听
        activity.unregisterReceiver(phoneStateReceiver);
        // Cancelling the timer here keeps a NoticeMarker from being posted after the view is gone.
        if (callSubscription != null && !callSubscription.isUnsubscribed()) {
            callSubscription.unsubscribe();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Stored for onResume, which skips reloading while the fragment is hidden.
        this.hidden = hidden;
        if (!hidden) {
            // Becoming visible again cancels any location request still running.
            LocationHelper.getInstance(activity).stopLocation();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the hidden flag under STATE_SAVE_IS_HIDDEN; this class itself does not read the
        // key back.
        outState.putBoolean("STATE_SAVE_IS_HIDDEN", isHidden());
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each visible resume refreshes the list after the user returns from any
        // detail or action screen started here.
        resumed = true;
        if (!hidden) {
            Log.i("scrool", "mSwipeRefreshLayout");
            reloadSchedule();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clears a spinner left on when the fragment stops, so it is not still spinning on return.
        if (mSwipeRefreshLayout != null) {
            if (mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    @Override
    public void setLoading(final boolean isLoading) {
        // The runnable rechecks the layout for null because it runs later on the view's queue,
        // when the view may already have been released.
        Runnable refreshing = new Runnable() {
            @Override
            public void run() {
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(isLoading);
                }
            }
        };

        if (mSwipeRefreshLayout != null) {
            // Turning on is posted at once, turning off after 500 ms, so even a request that
            // answers immediately leaves the indicator up for about half a second.
            if (isLoading) {
                mSwipeRefreshLayout.post(refreshing);
            } else {
                mSwipeRefreshLayout.postDelayed(refreshing, 500);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored entirely.
        if (resultCode == Activity.RESULT_OK) {
            Subscription subscription = null;
            switch (requestCode) {
                // 1024 is the request code startWriteOff passes to MsfSdk.sign, so this branch
                // handles the verification result that call starts.
                case 1024: {
                    // The raw JSON string is submitted to the server first, unchanged, before it
                    // is parsed here.
                    String resultToPartner = data.getStringExtra("ResultToPartner");
                    submitTmallCheckResult(resultToPartner);
                    Log.i("MsfResponse", "==========" + resultToPartner);
                    //json转MsfResponseDTO
                    MsfResponseDTO responseDTO = gson.fromJson(resultToPartner, MsfResponseDTO.class);
                    if (responseDTO.isVerifysuccess()) {
                        // imgpath is itself a JSON array in string form, hence the second parse;
                        // an imgpath of ["a.jpg","b.jpg"] gives two paths, which are uploaded with
                        // flag 2.
                        List<String> imgPathList = gson.fromJson(responseDTO.getImgpath(), new TypeToken<List<String>>() {
                        }.getType());
                        // An empty path list uploads nothing.
                        if (imgPathList.size() > 0) {
                            // Success needs no action; errors go to ProgressSubscriber's own
                            // handling.
                            ProgressSubscriber<String> progressSubscriber = new ProgressSubscriber<String>(activity, false) {
                                @Override
                                public void onNext(String s) {

                                }

                                @Override
                                public void onError(Throwable throwable) {
                                    super.onError(throwable);
                                }
                            };
                            // Added to the activity's subscriptions, which hold the upload rather
                            // than this fragment.
                            subscription = uploadWorkImages(imgPathList, 2).subscribe(progressSubscriber);
                            activity.addSubscription(subscription);
                        }
                    }
                    LogUtils.json(resultToPartner);

                    break;
                }
                default:
                    break;
            }
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh always reloads the cached date, not a date from a DateChangedEvent.
        reloadSchedule();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter and refresh listener are set before the first reload so its results have a
        // list to land in.
        setupRecyclerView();
        setupSwipeRefresh();
        // The receiver is registered per view, matching the unregister in onDestroyView.
        registerPhoneStateReceiver();
        reloadSchedule();
    }

    //endregion

    //高德地图地理位置监听接口实现
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Dismisses the "locating" dialog shown before startLocation, on success and on failure
        // alike.
        hideLoading();
        if (amapLocation != null) {
            // An error code of 0 is success; any other code is reported to the user and logged.
            if (amapLocation.getErrorCode() == 0) {
                Log.i("scrool", "ScheduleFragment");
                //定位成功回调信息，设置相关消息
                if (resumed) { //页面在前台才提交签到信息
                    submitSignIn(amapLocation);
                }
            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                switch (amapLocation.getErrorCode()) {
                    case 4:
                        showToast("定位失败，网络或GPS信号弱");
                        break;
                    case 12:
                        showToast("定位失败，未获取到定位权限！请检查你的手机设置");
                        break;
                    default:
                        showToast("ErrCode:" + amapLocation.getErrorCode() + ", errInfo:" + amapLocation.getErrorInfo());
                }
                LogUtils.error("AmapLocation", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }
    }

    /**
     * 电话状态回调：每秒检查一次通话状态，10秒后若通话中则发出通知
     */
    @Override
    public void onOffhook() {
        Log.i("level", "onTell()");
        // The subscription is stored so that a new off-hook callback replaces the previous one
        // and onDestroyView cancels it. It ends by itself after the check at tick 11.
        if (callSubscription != null && !callSubscription.isUnsubscribed()) {
            callSubscription.unsubscribe();
        }
        // observeOn(newThread) runs the preference read and the EventBus post off the timer
        // thread; Mob still receives the event on the main thread because of its ThreadMode.
        callSubscription = Observable.interval(0L, 1000L, TimeUnit.MILLISECONDS)
                .take(12)
                .observeOn(Schedulers.newThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // The interval emits 0, 1, 2 and so on, one per second, so the first check
                        // happens at tick 11, about eleven seconds after the phone goes off hook.
                        // That is the only check, so NoticeMarker is posted at most once per
                        // off-hook callback.
                        if (aLong > 10) {
                            // Only a stored value of 2 leads to a post; the default 0, used when
                            // the key is missing, never does.
                            int callState = PreferenceUtils.get(activity, "flag_call_state", 0).intValue();
                            Log.i("level", "onTell()" + callState);
                            if (callState == 2) {
                                EventBus.getDefault().post(new NoticeMarker());
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Mob(NoticeMarker noticeMarker) {
        // Reports for currentOrder as it stands when the event arrives, which is normally the
        // order whose phone button started the call.
        reportTelCall();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notifyDataChanged(DateChangedEvent event) {
        // The event's date is loaded directly; it is not written to time_cache here, so a later
        // reloadSchedule loads the cached date again.
        loadHomeData(String.valueOf(event.year), String.valueOf(event.month), String.valueOf(event.day));
    }

    //region Private methods

    private void setupRecyclerView() {
        // setHasFixedSize tells the RecyclerView its own size does not depend on the adapter's
        // contents.
        mRvAgendaList.setLayoutManager(new WrapContentLinearLayoutManager(activity));
        //设置固定大小
        mRvAgendaList.setHasFixedSize(true);
        scheduleAdapter.openLoadAnimation();
        mRvAgendaList.setAdapter(scheduleAdapter);
        //绑定事件，处理按钮点击
        mRvAgendaList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                super.onItemChildClick(adapter, view, position);
                // Position, id and order are all recorded before the switch, so every branch and
                // every later async callback sees the same order.
                selectedPosition = position;
                currentOrderId = ((OrderListItem) scheduleAdapter.getItem(position)).getOrder().getOrderID();
                currentOrder = ((OrderListItem) scheduleAdapter.getData().get(position)).getOrder();
                switch (view.getId()) {
                    //拨打电话按钮
                    case R.id.ic_phone_call:
                        // For not-reserved orders the call is gated by isCanOperate, and the
                        // dialog depends on the logistics status; every other status goes straight
                        // to a plain confirmation.
                        if (currentOrder.getOrderStatus() == AppConstants.ResultCode.CODE_4.intValue() || currentOrder.getOrderStatus() == AppConstants.ResultCode.CODE_17.intValue()) {
                            if (currentOrder.isCanOperate()) {
                                // While the goods are not yet signed for but the order is
                                // operable, a custom dialog shows the reserve time next to the
                                // call button.
                                if ("未签收".equals(currentOrder.getLogisticsStatusName())) {
                                    final CustomDialog dialog_confirm_call = new CustomDialog(activity, R.layout.dialog_custum_appinot_confirm_call_mobile, new int[]{R.id.dialog_sure, R.id.dialog_back});
                                    dialog_confirm_call.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
                                        @Override
                                        public void onDialogClick(CustomDialog dialog, View v) {
                                            switch (v.getId()) {
                                                case R.id.dialog_sure:
                                                    PhoneUtils.call(activity, currentOrder.getBuyerMobile());
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                    });
                                    dialog_confirm_call.show();
                                    // The text is filled in after show(), the same order every
                                    // dialog in this class uses.
                                    String time = String.format(getResources().getString(R.string.dialog_call_mobile_green), currentOrder.getReserveTime());
                                    TextView confirm_call_time = (TextView) dialog_confirm_call.findViewById(R.id.tv_confirm_call_time);
                                    confirm_call_time.setText(Html.fromHtml(time));
                                } else {
                                    new MaterialDialog.Builder(activity)
                                            .title("呼叫确认")
                                            .content("是否要拨打 " + currentOrder.getBuyerMobile())
                                            .negativeText(R.string.cancel)
                                            .positiveText(R.string.confirm)
                                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                                    PhoneUtils.call(activity, currentOrder.getBuyerMobile());
                                                }
                                            }).show();
                                }
                            } else {
                                Toast.makeText(activity, "订单物流未签收，暂无法操作", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // The number is read from the adapter at the position captured on
                            // click, both for the prompt and again when the user confirms.
                            new MaterialDialog.Builder(activity)
                                    .title("呼叫确认")
                                    .content("是否要拨打 " + ((OrderListItem) scheduleAdapter.getItem(position)).getOrder().getBuyerMobile())
                                    .negativeText(R.string.cancel)
                                    .positiveText(R.string.confirm)
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(MaterialDialog dialog, DialogAction which) {
                                            PhoneUtils.call(activity, ((OrderListItem) scheduleAdapter.getItem(position)).getOrder().getBuyerMobile());
                                        }
                                    }).show();
                        }
                        break;
                    //修改预约时间按钮
                    case R.id.tv_change_time:
                        // The change screen gets the order's change time, change count and
                        // remaining count; tv_change below opens it with the same arguments.
                        ChangeReasonActivity.start(activity, currentOrderId, currentOrder.getChangeTime(), currentOrder.getChangeCount(),
                                currentOrder.getSurplusCount());
                        break;
                    case R.id.tv_reserve_time:
                        // This button only explains that the goods are not signed for;
                        // tv_hang_up_order does the same.
                        Toast.makeText(activity, "订单物流未签收，暂无法操作", Toast.LENGTH_SHORT).show();
                        break;
                    //修改按钮
                    case R.id.tv_change:
                        ChangeReasonActivity.start(activity, currentOrderId, currentOrder.getChangeTime(), currentOrder.getChangeCount(),
                                currentOrder.getSurplusCount());
                        break;
                    //调单按钮
                    case R.id.tv_turn_single:
                        // Negative remaining counts mark the order as over its allowance: -1 gives
                        // true, 0 or 3 give false.
                        boolean isOverOperable = currentOrder.getSurplusCount() < 0 ? true : false;
                        //未预约订单不算超时，其余订单根据上门时间判断
                        if (currentOrder.getOrderStatus() == AppConstants.ResultCode.CODE_4.intValue() || currentOrder.getOrderStatus() == AppConstants.ResultCode.CODE_17.intValue()) {
                            overdue = false;
                        } else {
                            long currentMillions = System.currentTimeMillis();
                            long viewTime = currentOrder.getTime();
                            overdue = currentMillions - viewTime > 0;
                        }
                        //只有待核销订单取签到状态
                        if (currentOrder.getOrderStatus() == AppConstants.ResultCode.CODE_7.intValue()) {
                            orderSigned = currentOrder.isSignSuccessful();
                        } else {
                            orderSigned = false;
                        }
                        SelectSubWorkerActivity.start(activity,
                                currentOrder.getOrderID(),
                                currentOrder.isTurn(),
                                1,
                                isOverOperable,
                                overdue,
                                orderSigned,
                                currentOrder.getLastYuYueWorkerName(),
                                currentOrder.getLastYuYueWorkerMobile(),
                                currentOrder.getOrderStatus(), currentOrder.isIsFromTm());
                        break;
                    //预约按钮
                    case R.id.tv_reserve:
                        // Reserving requires a prior call to the buyer; otherwise
                        // showCallConfirmDialog only reminds the user, and hang-up below follows
                        // the same rule.
                        if (currentOrder.isCalled()) {
                            ReservConfirTimeActivity.start(activity, currentOrder.getOrderID(), currentOrder.getChangeTime(),
                                    currentOrder.getChangeCount(), currentOrder.getSurplusCount());
                        } else {
                            //提示先呼叫客户
                            showCallConfirmDialog();
                        }
                        break;
                    //挂起按钮
                    case R.id.tv_hang_order:
                        if (currentOrder.isCalled()) {
                            // Hang-up gets its own change time, counts and the allowed minimum and
                            // maximum hang time.
                            HangUpActivity.start(activity, currentOrder.getOrderID(), currentOrder.getHangupChangeTime(),
                                    currentOrder.getHangupChangeCount(), currentOrder.getHangupSurplusCount(),
                                    currentOrder.getHangOnMinTime(), currentOrder.getHangOnMaxTime());
                        } else {
                            //提示先呼叫客户
                            showCallConfirmDialog();
                        }
                        break;
                    //挂起订单无法操作按钮
                    case R.id.tv_hang_up_order:
                        Toast.makeText(activity, "订单物流未签收，暂无法操作", Toast.LENGTH_SHORT).show();
                        break;
                    //处理
                    case R.id.tv_deal:
                        // 已上传商品和环境照片才可核销
                        if (currentOrder.isIsUploadEnvirPic()) {
                            // startWriteOff picks the write-off path from the order's status and
                            // origin.
                            startWriteOff();
                        } else {
                            Toast.makeText(activity, "请上传商品和环境拍照。", Toast.LENGTH_SHORT).show();
                        }

                        break;
                    //接单
                    case R.id.tv_receive:
                        //无预约时间，直接接单
                        if (StringUtils.isEmpty(currentOrder.getReserveTime())) {
                            acceptAppointOrder(currentOrder.getOrderID(), position, currentOrder.getReserveTime(), currentOrder.getSurplusCount());
                        }
                        //还有剩余操作次数
                        else if (currentOrder.getSurplusCount() > 0) {
                            confirmTimeDialog = new CustomDialog(activity, R.layout.dialog_reserve_and_modify_time,
                                    new int[]{R.id.dialog_back, R.id.dialog_sure});
                            confirmTimeDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
                                @Override
                                public void onDialogClick(CustomDialog dialog, View v) {
                                    switch (v.getId()) {
                                        case R.id.dialog_sure:
                                            // The position is the final parameter captured at
                                            // click time; acceptAppointOrder later removes that
                                            // row.
                                            acceptAppointOrder(currentOrder.getOrderID(), position,
                                                    currentOrder.getReserveTime(), currentOrder.getSurplusCount());
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            });
                            confirmTimeDialog.show();
                            String time = String.format(getResources().getString(R.string.order_visited_time_show), currentOrder.getReserveTime());
                            ((TextView) confirmTimeDialog.findViewById(R.id.tv_order_visit_time)).setText(Html.fromHtml(time));
                            ((TextView) confirmTimeDialog.findViewById(R.id.textView5)).setText(getResources().getString(R.string.order_operate_surplus_count,
                                    currentOrder.getSurplusCount()));
                        } else {
                            timeConfirmDialog = new CustomDialog(activity, R.layout.dialog_reserve_time_confirm,
                                    new int[]{R.id.dialog_back, R.id.dialog_sure});
                            timeConfirmDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
                                @Override
                                public void onDialogClick(CustomDialog dialog, View v) {
                                    switch (v.getId()) {
                                        case R.id.dialog_sure:
                                            acceptAppointOrder(currentOrder.getOrderID(), position,
                                                    currentOrder.getReserveTime(), currentOrder.getSurplusCount());
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            });
                            timeConfirmDialog.show();
                            String time = String.format(getResources().getString(R.string.confirm_visited_time_services), currentOrder.getReserveTime());
                            ((TextView) timeConfirmDialog.findViewById(R.id.textView5)).setText(Html.fromHtml(time));
                        }
                        break;
                    //拒单
                    case R.id.tv_refuse:
                        //显示拒单确认对话框
                        refuseDialog = new CustomDialog(activity, R.layout.dialog_custum_refuse, new int[]{R.id.dialog_back, R.id.dialog_sure});
                        refuseDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
                            @Override
                            public void onDialogClick(CustomDialog dialog, View v) {
                                switch (v.getId()) {
                                    case R.id.dialog_sure:
                                        rejectAppointOrder(currentOrderId, position);
                                        break;
                                    default:
                                        break;

                                }
                            }
                        });
                        refuseDialog.show();
                        break;
                    //签到按钮
                    case R.id.tv_sign:
                        // Confirmed orders go to location; the fix arrives in onLocationChanged,
                        // which submits it for currentOrderId.
                        if (currentOrder.isConfirm()) {
                            //检查位置服务的开关
                            if (LocationUtils.isLocationEnabled(activity)) {
                                //显示等待对话框
                                showLoadingDialog("定位中...");
                                // The listener is this fragment, so the result comes back to
                                // onLocationChanged.
                                LocationHelper.getInstance(activity).setLocationListener(ScheduleFragment.this).startLocation();
                            } else {
                                //提示打开GPS
                                new AlertDialog.Builder(activity).setTitle(R.string.notifyTitle).setMessage(R.string.gpsNotifyMsg)
                                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                //转到手机设置界面，用户设置GPS
                                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                                // The settings screen returns with request code 10,
                                                // which onActivityResult's switch sends to its
                                                // default branch, so after enabling location the
                                                // user taps sign again.
                                                startActivityForResult(intent, 10); //设置完成后返回到原来的界面
                                            }
                                        }).setCancelable(false).show();
                            }
                        } else {
                            // getHours() reads the hour in the device's local time zone.
                            Date reserTime = new Date(currentOrder.getTime());
                            int hours = reserTime.getHours();
                            // Subtracting whole hours moves the reserve time back to hour zero of
                            // the same day while keeping minutes and seconds: 14:30 becomes 00:30.
                            // The product is at most 23 × 3,600,000 = 82,800,000, which fits in an
                            // int before widening to long.
                            long tenTime = currentOrder.getTime() - hours * 3600 * 1000;
                            long currentTimeMillis = System.currentTimeMillis();
                            // A true result from TimeUtils offers a confirmation that calls
                            // confirmReserveTime; false shows an information dialog with a single
                            // button.
                            boolean isOneDay = TimeUtils.isWithinOneDay(tenTime, currentTimeMillis);
                            if (isOneDay) {
                                //是一天内
                                reserveConfirmDialog = new CustomDialog(activity, R.layout.dialog_reserve_confirm_time,
                                        new int[]{R.id.dialog_sure, R.id.dialog_back});
                                reserveConfirmDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
                                    @Override
                                    public void onDialogClick(CustomDialog dialog, View v) {
                                        switch (v.getId()) {
                                            case R.id.dialog_sure:
                                                confirmReserveTime(currentOrder.getOrderID());
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                });
                                reserveConfirmDialog.show();
                                String time = String.format(getResources().getString(R.string.confirm_reserve_time), currentOrder.getReserveTime());
                                ((TextView) reserveConfirmDialog.findViewById(R.id.textView5)).setText(Html.fromHtml(time));
                            } else {
                                //不是一天内
                                confirmTimeDialog = new CustomDialog(activity, R.layout.dialog_confirm_time,
                                        new int[]{R.id.dialog_sure});
                                // The single button triggers no action of its own here.
                                confirmTimeDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
                                    @Override
                                    public void onDialogClick(CustomDialog dialog, View v) {
                                        switch (v.getId()) {
                                            case R.id.dialog_sure:
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                });
                                confirmTimeDialog.show();
                                String time = String.format(getResources().getString(R.string.order_visited_time), currentOrder.getReserveTime());
                                ((TextView) confirmTimeDialog.findViewById(R.id.tv_order_visit_time)).setText(Html.fromHtml(time));
                            }
                        }
                        break;
                    case R.id.tv_sign_time:
                        // Only isIsFromTm orders repeat the confirmation check used by tv_sign;
                        // all other orders go straight to location without checking isConfirm.
                        if (currentOrder.isIsFromTm()) {
                            if (currentOrder.isConfirm()) {
                                //检查位置服务的开关
                                if (LocationUtils.isLocationEnabled(activity)) {
                                    //显示等待对话框
                                    showLoadingDialog("定位中...");
                                    LocationHelper.getInstance(activity).setLocationListener(ScheduleFragment.this).startLocation();
                                } else {
                                    //提示打开GPS
                                    new AlertDialog.Builder(activity).setTitle(R.string.notifyTitle).setMessage(R.string.gpsNotifyMsg)
                                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            })
                                            .setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    //转到手机设置界面，用户设置GPS
                                                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                                    startActivityForResult(intent, 10); //设置完成后返回到原来的界面
                                                }
                                            }).setCancelable(false).show();
                                }
                            } else {
                                Date reserTime = new Date(currentOrder.getTime());
                                int hours = reserTime.getHours();
                                long tenTime = currentOrder.getTime() - hours * 3600 * 1000;
                                long currentTimeMillis = System.currentTimeMillis();
                                boolean isOneDay = TimeUtils.isWithinOneDay(tenTime, currentTimeMillis);
                                if (isOneDay) {
                                    //是一天内
                                    reserveConfirmDialog = new CustomDialog(activity, R.layout.dialog_reserve_confirm_time,
                                            new int[]{R.id.dialog_sure, R.id.dialog_back});
                                    reserveConfirmDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
                                        @Override
                                        public void onDialogClick(CustomDialog dialog, View v) {
                                            switch (v.getId()) {
                                                case R.id.dialog_sure:
                                                    confirmReserveTime(currentOrder.getOrderID());
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                    });
                                    reserveConfirmDialog.show();
                                    String time = String.format(getResources().getString(R.string.confirm_reserve_time), currentOrder.getReserveTime());
                                    ((TextView) reserveConfirmDialog.findViewById(R.id.textView5)).setText(Html.fromHtml(time));
                                } else {
                                    //不是一天内
                                    confirmTimeDialog = new CustomDialog(activity, R.layout.dialog_confirm_time,
                                            new int[]{R.id.dialog_sure});
                                    confirmTimeDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
                                        @Override
                                        public void onDialogClick(CustomDialog dialog, View v) {
                                            switch (v.getId()) {
                                                case R.id.dialog_sure:
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                    });
                                    confirmTimeDialog.show();
                                    String time = String.format(getResources().getString(R.string.order_visited_time), currentOrder.getReserveTime());
                                    ((TextView) confirmTimeDialog.findViewById(R.id.tv_order_visit_time)).setText(Html.fromHtml(time));
                                }
                            }
                        } else {
                            //检查位置服务的开关
                            if (LocationUtils.isLocationEnabled(activity)) {
                                //显示等待对话框
                                showLoadingDialog("定位中...");
                                LocationHelper.getInstance(activity).setLocationListener(ScheduleFragment.this).startLocation();
                            } else {
                                //提示打开GPS
                                new AlertDialog.Builder(activity).setTitle(R.string.notifyTitle).setMessage(R.string.gpsNotifyMsg)
                                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                //转到手机设置界面，用户设置GPS
                                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                                startActivityForResult(intent, 10); //设置完成后返回到原来的界面
                                            }
                                        }).setCancelable(false).show();
                            }
                        }
                        break;
                    case R.id.pause_mask:
                        //暂停订单处理
                        if (currentOrder.isOrderIsPause()) {
                            ToastUtils.showToast(activity, "此订单已暂停，暂不可操作");
                        } else {
                            ToastUtils.showToast(activity, "商家取消订单，无需安装");
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int i) {
                // Plain row clicks set currentOrder but not currentOrderId or selectedPosition;
                // rows whose order is null are ignored.
                BriefOrder order = ((OrderListItem) scheduleAdapter.getData().get(i)).getOrder();
                if (order == null) {
                    return;
                }
                currentOrder = order;
                // The status picks the detail screen; a status matching none of these checks opens
                // nothing.
                if (currentOrder.getOrderStatus() == AppConstants.ResultCode.CODE_16.intValue()) {
                    NoReceiveOrderDetailsActivity.start(activity, currentOrder.getOrderID(), null);
                }
                if (currentOrder.getOrderStatus() == AppConstants.ResultCode.CODE_4.intValue() || currentOrder.getOrderStatus() == AppConstants.ResultCode.CODE_17.intValue()) {
                    NoAppointOrderDetailsActivity.start(activity, currentOrder.getOrderID(), null);
                }
                if (currentOrder.getOrderStatus() == AppConstants.ResultCode.CODE_6.intValue() || currentOrder.getOrderStatus() == AppConstants.ResultCode.CODE_18.intValue()) {
                    NoVisitedOrderDetailsActivity.start2(activity, currentOrder.getOrderID(), null);
                }
                if (currentOrder.getOrderStatus() == AppConstants.ResultCode.CODE_7.intValue()) {
                    NoWriteOffOrderDetailsActivity.launch(activity, currentOrder.getOrderID(), null);
                }
            }

        });
    }

    /**
     * 开始去核销
     */
    private void startWriteOff() {
        // Three routes: status 6 orders not isIsFromTm open the write-off details, status 7 orders
        // not isIsFromTm open WriteOffActivity without the flag, and everything else, including
        // all isIsFromTm orders, checks its goods first.
        if (currentOrder.getOrderStatus() == AppConstants.ResultCode.CODE_6.intValue() && currentOrder != null && !currentOrder.isIsFromTm()) {
            NoWriteOffOrderDetailsActivity.launch(activity, currentOrder.getOrderID(), null);
        } else if (currentOrder.getOrderStatus() == AppConstants.ResultCode.CODE_7.intValue() && currentOrder != null && !currentOrder.isIsFromTm()) {
            WriteOffActivity.start(activity, currentOrder.getOrderID(), false);
        } else {
            // getGoodsInfos() is iterated without a null check, so this branch needs a non-null
            // list.
            List<GoodInfos> goodInfoList = currentOrder.getGoodsInfos();
            List<GoodInfos> goodInfoList2 = new ArrayList<>();
            for (GoodInfos info : goodInfoList) {
                //收集来源为2且核验状态为0的商品
                if (info.getFrom() == 2 && info.getCheckStatus() == 0) {
                    goodInfoList2.add(info);
                }
            }
            // When no goods match, write-off starts at once with the order's origin flag and no
            // external verification.
            if (goodInfoList2.isEmpty()) {
                WriteOffActivity.start(activity, currentOrder.getOrderID(), currentOrder.isIsFromTm());
                return;
            }
            // The set removes duplicate ids: three matching goods across two order ids give two
            // ids joined by commas, in HashSet iteration order, which is not fixed.
            Set<String> tmallIds = new HashSet<>();
            for (GoodInfos info : goodInfoList2) {
                tmallIds.add(info.getTmOrderId());
            }
            if (!tmallIds.isEmpty()) {
                final String tmallIdStr = TextUtils.join(",", tmallIds);
                // Copied to a final local so the anonymous subscriber can read it.
                final List<GoodInfos> finalGoodInfoList = goodInfoList2;
                orderApi.reportGoMsf(new ReportGoMsfReqPacket.Builder()
                        .orderId(currentOrder.getOrderID())
                        .tmallOrderIds(tmallIdStr)
                        .outerId(currentOrder.getOuterId())
                        .build()
                ).compose(ApiTransformers.responseData())
                        .compose(ApiTransformers.schedulerTransformer())
                        .subscribe(new ProgressSubscriber<Void>(activity, true) {

                            @Override
                            public void onError(Throwable throwable) {
                                super.onError(throwable);
                                // The cast sits inside the try, so an error that is not an
                                // ApiException is caught and ignored after the base handling.
                                try {
                                    int code = ((ApiException) throwable).getErrorCode();
                                    Log.i("main", "" + code);
                                    // Error code 10005 opens the advance write-off screen with the
                                    // order's SN and check time; every other code just turns off
                                    // the spinner.
                                    if (code == 10005) {
                                        setLoading(false);
                                        WriteOffAdvanceActivity.start(activity, currentOrder.getOrderID(), currentOrder.getOrderSN(), currentOrder.getCheckTime());
                                    } else {
                                        setLoading(false);
                                    }
                                } catch (Throwable ex) {

                                }
                            }

                            @Override
                            public void onNext(Void aVoid) {
                                // serviceType comes from the first matching good only; goods with
                                // other service types do not affect it.
                                int serviceType = finalGoodInfoList.get(0).getServiceType();
                                // Starts the external verification with request code 1024, the
                                // code handled by the 1024 branch of onActivityResult.
                                MsfSdk.sign("YOUR_TP_ID",
                                        currentOrder.getOuterId(),
                                        tmallIdStr,
                                        serviceType,
                                        activity,
                                        1024
                                );
                                LogUtils.info("tmallIds:" + tmallIdStr + "|| outerId:" + currentOrder.getOuterId() + "|| serviceType:" + serviceType + "|| tpId:YOUR_TP_ID");
                            }
                        });
            }
        }
    }

    /**
     * 通知服务器电话已打
     */
    private void reportTelCall() {
        // Nothing is sent when no order has been selected or it has no id.
        if (currentOrder != null && currentOrder.getOrderID() != null) {
            Subscription subscription = orderApi.telToMobile(new GetOrderInfoReqPacket(currentOrder.getOrderID()))
                    .flatMap(new DataExtractFunc1<Void>())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ProgressSubscriber<Void>(activity) {
                        @Override
                        public void onNext(Void aVoid) {

                        }
                    });
            activity.addSubscription(subscription);
        }
    }

    private void setupSwipeRefresh() {
        //设置刷新监听并为刷新图标上色
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The refresh spinner cycles through these three colors.
        mSwipeRefreshLayout.setColorSchemeResources(R.color.primary_color, R.color.secondary_color_red,
                R.color.secondary_color_green);
    }

    /**
     * 加载首页数据（日程）
     *
     * @param year  年
     * @param month 月
     * @param day   日
     */
    private void loadHomeData(String year, String month, String day) {
        // Cancelling first means only the latest request can fill the list: a pull-to-refresh
        // followed quickly by a date change shows only the date change's result.
        if (homeSubscription != null && !homeSubscription.isUnsubscribed()) {
            homeSubscription.unsubscribe();
        }
        HomeDataNewReqPacket reqPacket = new HomeDataNewReqPacket.Builder()
                .year(year)
                .month(month)
                .day(day)
                .build();
        // The spinner is turned on before the request and off in both onNext and onError, so every
        // outcome clears it.
        setLoading(true);
        Log.i("main", year + "---------" + month + "----------" + day);
        homeSubscription = publicApi.getHomeOrderData(reqPacket)
                .flatMap(new DataExtractFunc1<HomeOrderDTO>())
                .compose(ApiTransformers.schedulerTransformer())
                .subscribe(new ProgressSubscriber<HomeOrderDTO>(activity, false) {
                    @Override
                    public void onNext(HomeOrderDTO homeOrderDTO) {
                        setLoading(false);
                        // setNewData replaces all rows at once, headers and footer included.
                        scheduleAdapter.setNewData(buildAgendaItems(homeOrderDTO));
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        setLoading(false);
                    }
                });
    }

    /**
     * 显示呼叫确认提示框
     */
    private void showCallConfirmDialog() {
        // The dialog only tells the user to call first; its button triggers no action of its own.
        CustomDialog confirm_call_window = new CustomDialog(activity, R.layout.dialog_custum_confirm_call_successful,
                new int[]{R.id.dialog_sure});
        confirm_call_window.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(CustomDialog dialog, View v) {
                switch (v.getId()) {
                    case R.id.dialog_sure:
                        break;
                    default:
                        break;
                }
            }
        });
        confirm_call_window.show();
    }

    /**
     * 构造日程表
     *
     * @param ordersNotifies 服务器返回的数据
     * @return 日程表
     */
    private List<OrderListItem> buildAgendaItems(HomeOrderDTO ordersNotifies) {

        //首页订单集合
        List<OrderListItem> homeAgendaItems = new ArrayList<>();
        //今天的订单
        if (!CollectionUtils.isEmpty(ordersNotifies.getOrdersToday())) {
            // A header row is added whenever today's list is non-empty, even if none of its orders
            // has one of the statuses below.
            homeAgendaItems.add(new OrderListItem(1, "今天"));
            // Today's orders map by status to row types 2, 3, 4 or 5; any other status is left
            // out.
            for (BriefOrder order : ordersNotifies.getOrdersToday()) {
                //待接单
                if (order.getOrderStatus() == AppConstants.ResultCode.CODE_16.intValue()) {
                    homeAgendaItems.add(new OrderListItem(2, order));
                }
                //未预约
                if (order.getOrderStatus() == AppConstants.ResultCode.CODE_4.intValue() || order.getOrderStatus() == AppConstants.ResultCode.CODE_17.intValue()) {
                    homeAgendaItems.add(new OrderListItem(3, order));
                }
                //未上门
                if (order.getOrderStatus() == AppConstants.ResultCode.CODE_6.intValue() || order.getOrderStatus() == AppConstants.ResultCode.CODE_18.intValue()) {
                    homeAgendaItems.add(new OrderListItem(4, order));
                }
                //待核销
                if (order.getOrderStatus() == AppConstants.ResultCode.CODE_7.intValue()) {
                    homeAgendaItems.add(new OrderListItem(5, order));
                }
            }
        }
        //错过的订单
        if (!CollectionUtils.isEmpty(homeAgendaItems)) {
            if (!CollectionUtils.isEmpty(ordersNotifies.getMissedSingle())) {
                for (BriefOrder order : ordersNotifies.getMissedSingle()) {
                    //待接单
                    if (order.getOrderStatus() == AppConstants.ResultCode.CODE_16.intValue()) {
                        homeAgendaItems.add(new OrderListItem(2, order));
                    }
                }
            }
        } else {
            // With no today section, a "today" header is added for any non-empty missed list, even
            // one with no pending orders, leaving a header with no rows under it.
            if (!CollectionUtils.isEmpty(ordersNotifies.getMissedSingle())) {
                homeAgendaItems.add(new OrderListItem(1, "今天"));
                for (BriefOrder order : ordersNotifies.getMissedSingle()) {
                    if (order.getOrderStatus() == AppConstants.ResultCode.CODE_16.intValue()) {
                        homeAgendaItems.add(new OrderListItem(2, order));
                    }
                }
            }
        }

        //明天的订单
        if (!CollectionUtils.isEmpty(ordersNotifies.getOrdersNexts())) {
            // Every next-day order becomes type 7, whatever its status.
            homeAgendaItems.add(new OrderListItem(1, "次日"));
            for (BriefOrder order : ordersNotifies.getOrdersNexts()) {
                homeAgendaItems.add(new OrderListItem(7, order));
            }
        }
        //违规订单
        if (!CollectionUtils.isEmpty(ordersNotifies.getOrdersWeiGui())) {
            // Violation orders use type 6 for not-visited orders where today's section uses type
            // 4; types 3 and 5 match today's.
            homeAgendaItems.add(new OrderListItem(1, "违规"));
            for (BriefOrder order : ordersNotifies.getOrdersWeiGui()) {
                //未预约
                if (order.getOrderStatus() == AppConstants.ResultCode.CODE_4.intValue() || order.getOrderStatus() == AppConstants.ResultCode.CODE_17.intValue()) {
                    homeAgendaItems.add(new OrderListItem(3, order));
                }
                //未上门
                if (order.getOrderStatus() == AppConstants.ResultCode.CODE_6.intValue() || order.getOrderStatus() == AppConstants.ResultCode.CODE_18.intValue()) {
                    homeAgendaItems.add(new OrderListItem(6, order));
                }
                //待核销
                if (order.getOrderStatus() == AppConstants.ResultCode.CODE_7.intValue()) {
                    homeAgendaItems.add(new OrderListItem(5, order));
                }
            }
        }
        // The footer is added only when at least one row exists, so an empty response gives an
        // empty list with no footer.
        if (!CollectionUtils.isEmpty(homeAgendaItems)) {
            homeAgendaItems.add(new OrderListItem(8, "FOOT_VIEW"));
        }
        return homeAgendaItems;
    }

    /**
     * 提交签到位置信息给服务器
     *
     * @param aMapLocation
     */
    private void submitSignIn(AMapLocation aMapLocation) {
        String deliverAddress = aMapLocation.getAddress();
        // Coordinates become strings by concatenation, so 120.15 is sent as "120.15".
        String strLongitude = aMapLocation.getLongitude() + "";
        String strLatitude = aMapLocation.getLatitude() + "";
        LogUtils.debug("address:" + deliverAddress + "longitude:" + strLongitude + "latitude:" + strLatitude);
        // Final so the forced sign-in below can resend exactly the same order, address and
        // coordinates.
        final PostSignInInfoReqPacket packet = new PostSignInInfoReqPacket.Builder()
                .orderID(currentOrderId)
                .address(deliverAddress)
                .longitude(strLongitude)
                .latitude(strLatitude)
                .build();
        Subscription subscription = orderApi.signAdress(packet)
                .compose(ApiTransformers.responseData())
                .compose(ApiTransformers.schedulerTransformer())
                .subscribe(new ProgressSubscriber<SignPO>(activity) {
                    @Override
                    public void onNext(final SignPO signPO) {
                        // Success shows the success dialog; a failure in strict mode shows nothing
                        // further here, and a failure outside strict mode offers a forced sign-in.
                        if (signPO.isSignSuccessful()) {
                            //签到成功给对话框提示
                            showSignSuccessDialog(currentOrderId, signPO);
                        } else {
                            //不是严格模式
                            if (!signPO.isStrictMode()) {
                                //签到信息异常，提示是否强制签到
                                signDialog = null;
                                signDialog = new CustomDialog(activity, R.layout.dialog_custum_sign,
                                        new int[]{R.id.tv_mandatory_sign_in, R.id.tv_give_up_sign_in});
                                signDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
                                    @Override
                                    public void onDialogClick(CustomDialog dialog, View v) {
                                        switch (v.getId()) {
                                            //强制签到
                                            case R.id.tv_mandatory_sign_in:
                                                // This call does not go through responseData, so
                                                // onNext gets the whole HttpResponse and checks its
                                                // status code itself.
                                                orderApi.illegalSign(packet)
                                                        .compose(ApiTransformers.schedulerTransformer())
                                                        .subscribe(new ProgressSubscriber<HttpResponse<Void>>(activity, false) {
                                                            @Override
                                                            public void onNext(HttpResponse<Void> httpResponse) {
                                                                // A status code of -1 is treated as failure and its
                                                                // error message is shown; any other code counts as
                                                                // signed.
                                                                if (httpResponse.getStatusCode() != -1) {
                                                                    // After a forced sign-in, isIsFromTm orders go
                                                                    // straight into write-off; other orders get the same
                                                                    // success dialog as a normal sign-in.
                                                                    if(currentOrder.isIsFromTm()){
                                                                        startWriteOff();
                                                                    }else {
                                                                        //显示签到成功界面
                                                                        showSignSuccessDialog(currentOrderId, signPO);
                                                                    }
                                                                } else {
                                                                    ToastUtils.showToast(activity, httpResponse.getErrorMsg());
                                                                }
                                                            }
                                                        });
                                                break;
                                            default:
                                                break;

                                        }
                                    }
                                });
                                signDialog.show();
                                Date date = new Date();
                                long currentTimeMillis = date.getTime();

                                // The current time is shown beside the allowed sign-in time range,
                                // so the user can compare the two.
                                String time = DateFormat.format(timeFormat, currentTimeMillis).toString();
                                String string = String.format(getResources().getString(R.string.sign_time_range), signPO.getSignTime());
                                ((TextView) signDialog.findViewById(R.id.tv_current_time_sign)).setText(time);
                                ((TextView) signDialog.findViewById(R.id.tv_visited_time)).setText(string);
                                ImageView tv_time_sign = (ImageView) signDialog.findViewById(R.id.iv_time_sign);
                                // The icon reflects the server's time-fit flag, not any comparison
                                // made on the device.
                                if (signPO.isIsTimeFit()) {
                                    tv_time_sign.setImageResource(R.drawable.fuhe);
                                } else {
                                    tv_time_sign.setImageResource(R.drawable.bufuhe);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                });
        activity.addSubscription(subscription);
    }

    /**
     * 显示签到成功界面
     */
    private void showSignSuccessDialog(final String currentOrderId, final SignPO signPO) {
        signSuccessDialog = new CustomDialog(activity, R.layout.dialog_custum_sign_successful,
                new int[]{R.id.dialog_sure});
        signSuccessDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(CustomDialog dialog, View v) {
                switch (v.getId()) {
                    case R.id.dialog_sure:
                        // isIsFromTm orders go straight into write-off; for other orders the
                        // details screen opens and the clicked row is removed at once.
                        if(currentOrder.isIsFromTm()){
                            startWriteOff();
                        }else {
                            NoWriteOffOrderDetailsActivity.launch(activity, currentOrderId, null);
                            scheduleAdapter.remove(selectedPosition);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        signSuccessDialog.show();
        // isIsFromTm orders show the order's check time; all others show the sign time from the
        // server's reply.
        if (currentOrder.isIsFromTm()) {
            writeOffText = String.format(getResources().getString(R.string.format_today_write_off_order), currentOrder.getCheckTime());
        } else {
            writeOffText = String.format(getResources().getString(R.string.format_today_write_off_order), signPO.getSignTime());
        }
        ((TextView) signSuccessDialog.findViewById(R.id.tv_write_off_time)).setText(Html.fromHtml(writeOffText));
        // Formatted with no arguments, so this is the resource text as it stands.
        String orderState = String.format(getResources().getString(R.string.order_state_green));
        ((TextView) signSuccessDialog.findViewById(R.id.tv_order_describe)).setText(Html.fromHtml(orderState));
    }

    /**
     * 注册电话状态广播监听
     */
    private void registerPhoneStateReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // Listens for phone state broadcasts; MobileStateReceive calls back into this fragment's
        // onOffhook.
        intentFilter.addAction("android.intent.action.PHONE_STATE");
        phoneStateReceiver = new MobileStateReceive();
        activity.registerReceiver(phoneStateReceiver, intentFilter);
        // The callback is set right after registering, so the receiver points at this fragment
        // from the start.
        phoneStateReceiver.setCallback(this);
    }

    /**
     * 确认预约时间
     */
    private void confirmReserveTime(String currentOrderId) {
        // Sends the order id with type 3.
        ReserveTimeReqPacket reserveTimeReqPacket = new ReserveTimeReqPacket.Builder()
                .orderID(currentOrderId)
                .type(3)
                .build();
        Subscription subscription = orderApi.reserveTime(reserveTimeReqPacket)
                .flatMap(new DataExtractFunc1<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<String>(activity) {
                    @Override
                    public void onNext(String s) {

                        // The dialog's text comes from currentOrder, not from the id passed in, so
                        // both are expected to refer to the same order.
                        confirmTimeSuccessDialog = new CustomDialog(activity, R.layout.dialog_confirm_time_successful,
                                new int[]{R.id.dialog_sure});
                        confirmTimeSuccessDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
                            @Override
                            public void onDialogClick(CustomDialog dialog, View v) {
                                switch (v.getId()) {
                                    case R.id.dialog_sure:
                                        //预约成功后更新首页列表
                                        reloadSchedule();
                                        // KeyMarker is posted for other EventBus subscribers after
                                        // every successful change in this class.
                                        EventBus.getDefault().post(new KeyMarker());
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                        confirmTimeSuccessDialog.show();
                        String time = String.format(getResources().getString(R.string.order_visited_time_confirm_successful), currentOrder.getReserveTime());
                        ((TextView) confirmTimeSuccessDialog.findViewById(R.id.tv_order_visit_time)).setText(Html.fromHtml(time));
                    }
                });
        activity.addSubscription(subscription);
    }

    /**
     * 拒绝预约订单
     */
    private void rejectAppointOrder(String currentOrderId, final int position) {
        // Refusal sends flag 2; acceptAppointOrder sends flag 1 with the same packet type.
        ProcessAppointOrderReqPacket processAppointOrderReqPacket = new ProcessAppointOrderReqPacket.Builder()
                .orderID(currentOrderId)
                .flag(2)
                .build();
        Subscription subscription = orderApi.processAppointOrder(processAppointOrderReqPacket)
                .flatMap(new DataExtractFunc1<Void>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<Void>(activity) {
                    @Override
                    public void onNext(Void object) {
                        // Removing the row updates the list at once; reloadSchedule then replaces
                        // it with the server's data when the response arrives.
                        scheduleAdapter.remove(position); //拒单之后，删除列表中的订单项
                        //请求首页数据
                        reloadSchedule();
                        EventBus.getDefault().post(new KeyMarker());
                    }

                });
        activity.addSubscription(subscription);
    }

    /**
     * 接受预约的上门时间
     *
     * @param currentOrderId 当前选择订单ID
     * @param position       当前选择的订单在列表中的位置
     */

    private void acceptAppointOrder(String currentOrderId, final int position, final String reserveTime, final int surplusCount) {
        // reserveTime and surplusCount are captured when the user clicks, not read again when the
        // response comes in.
        ProcessAppointOrderReqPacket processAppointOrderReqPacket = new ProcessAppointOrderReqPacket.Builder()
                .orderID(currentOrderId)
                .flag(1)
                .build();
        Subscription subscription = orderApi.processAppointOrder(processAppointOrderReqPacket)
                .flatMap(new DataExtractFunc1<Void>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<Void>(activity) {
                    @Override
                    public void onNext(Void result) {
                        //有预约时间
                        if (!StringUtils.isEmpty(reserveTime)) {
                            //设置接受弹出对话框样式
                            receiveSuccessDialog = new CustomDialog(activity, R.layout.dialog_custum_receive_successful,
                                    new int[]{R.id.dialog_sure});
                            receiveSuccessDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
                                @Override
                                public void onDialogClick(CustomDialog dialog, View v) {
                                    switch (v.getId()) {
                                        case R.id.dialog_sure:
                                            //预约成功后更新首页列表
                                            scheduleAdapter.remove(position); //接受之后，删除列表中的订单项
                                            reloadSchedule();
                                            EventBus.getDefault().post(new KeyMarker());
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            });
                            receiveSuccessDialog.show();
                            String time = String.format(getResources().getString(R.string.order_no_visited_green));
                            ((TextView) receiveSuccessDialog.findViewById(R.id.tv_order_describe)).setText(Html.fromHtml(time));
                            //动态更新文本信息
                            String visitTime = getResources().getString(R.string.confirm_visited_time, reserveTime);
                            ((TextView) receiveSuccessDialog.findViewById(R.id.tv_visited_time)).setText(visitTime);
                        } else {
                            //设置接受弹出对话框样式
                            acceptDialog = new CustomDialog(activity, R.layout.dialog_custum_accept,
                                    new int[]{R.id.dialog_sure});
                            acceptDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
                                @Override
                                public void onDialogClick(CustomDialog dialog, View v) {
                                    switch (v.getId()) {
                                        case R.id.dialog_sure:
                                            //预约成功后更新首页列表
                                            scheduleAdapter.remove(position); //接受之后，删除列表中的订单项
                                            reloadSchedule();
                                            EventBus.getDefault().post(new KeyMarker());
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            });
                            acceptDialog.show();
                            String time = String.format(getResources().getString(R.string.no_appoint_order_state_green));
                            ((TextView) acceptDialog.findViewById(R.id.tv_visited_time)).setText(Html.fromHtml(time));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (e instanceof ApiException) {
                            // Error code 10002 reloads the list; every other error gets only the
                            // base handling.
                            if (((ApiException) e).getErrorCode() == 10002) {
                                reloadSchedule();
                            }
                        }
                    }
                });
        activity.addSubscription(subscription);
    }


    /**
     * 提交淘系订单的核验结果
     *
     * @param tmallCheckResult 核验回调返回的结果
     */
    private void submitTmallCheckResult(String tmallCheckResult) {
        // The verification result is sent as the raw JSON string.
        PostTmallCheckResultReqPacket packet = new PostTmallCheckResultReqPacket(tmallCheckResult);
        Subscription subscription = orderApi.postTmallCheckResult(packet)
                .flatMap(new DataExtractFunc1<Void>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<Void>(activity, true) {

                    @Override
                    public void onNext(Void aVoid) {
                        // Turns off the refresh spinner once the server accepts the result.
                        setLoading(false);
                    }
                });
        activity.addSubscription(subscription);
    }

    /**
     * 从本地缓存的日期重新加载订单
     */
    private void reloadSchedule() {
        // The date comes from the JSON stored under time_cache in preferences, not from the list's
        // current contents.
        String spCache = PreferenceUtils.get(activity, "time_cache", "");
        TimePO timePO = gson.fromJson(spCache, TimePO.class);
        // If parsing yields null, nothing is loaded and the list keeps its current rows.
        if (timePO != null) {
            // Year, month and day are converted with String.valueOf, so a month stored as the
            // number 3 is sent as "3", not "03".
            loadHomeData(String.valueOf(timePO.getYear()), String.valueOf(timePO.getMonth()), String.valueOf(timePO.getDay()));
        }
    }

    /**
     * 上传签收图片列表返回数据
     *
     * @param imgPathList 上传的图片集合
     * @param type        上传标记
     */
    public Observable<String> uploadWorkImages(List<String> imgPathList, final int type) {
        //request files to upload
        return FileUploadUtils
                .uploadFiles(activity, uploadApi, imgPathList)
                .flatMap(new Func1<List<String>, Observable<HttpResponse<String>>>() {
                    //上传文件返回的图片地址列表，用于发送到服务器
                    @Override
                    public Observable<HttpResponse<String>> call(List<String> urls) {
                        // The uploaded file addresses are reported to the server with the order id
                        // and the type flag.
                        Log.i("MsfResponse", urls.toString());
                        // currentOrder is read when the upload finishes, not when this method is
                        // called, so a different order selected in between receives the images.
                        UploadWorkImageReqPacket packet = new UploadWorkImageReqPacket.Builder()
                                .orderID(currentOrder.getOrderID())
                                .urls(urls)
                                .flag(type)
                                .build();
                        return orderApi.uploadWorkImage(packet);
                    }
                })
                .flatMap(new DataExtractFunc1<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
