/*
 * Shows the worker's not-yet-visited orders for one day and drives the sign-in and write-off steps
 * that follow a visit. The day's orders are fetched by loadHomeOrders, either for the date cached
 * in preferences or for the date in a DateChangedEvent, and buildItems flattens them into headed
 * list rows. A click on a child view of a row stores the order in currentOrder, orderId and
 * selectedPosition, and the later asynchronous steps read those fields. A location fix arrives in
 * onLocationChanged and postSignInLocation reports it. showSignSuccess or handleWriteOff then open
 * the next screen or start the MsfSdk sign flow, whose result comes back through onActivityResult.
 * Network calls are Rx subscriptions handed to the activity, except the list load, which is kept
 * in homeDataCall so it can be cancelled.
 */
package com.e1858.building.agenda;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.e1858.building.agenda.adapter.NoVisitedAdapter;
import com.e1858.building.base.BaseFragment;
import com.e1858.building.base.WrapContentLinearLayoutManager;
import com.e1858.building.data.bean.BriefOrder;
import com.e1858.building.data.bean.GoodInfos;
import com.e1858.building.data.bean.HomeOrderDTO;
import com.e1858.building.data.bean.MsfResponseDTO;
import com.e1858.building.data.bean.SignPO;
import com.e1858.building.data.bean.TimePO;
import com.e1858.building.event.DateChangedEvent;
import com.e1858.building.event.ItemMarker;
import com.e1858.building.event.KeyMarker;
import com.e1858.building.network.ApiException;
import com.e1858.building.network.DataExtractFunc1;
import com.e1858.building.network.HttpResponse;
import com.e1858.building.network.api.OrderApi;
import com.e1858.building.network.api.PublicApi;
import com.e1858.building.network.api.UploadApi;
import com.e1858.building.network.packet.HomeDataNewReqPacket;
import com.e1858.building.network.packet.PostSignInInfoReqPacket;
import com.e1858.building.network.packet.PostTmallCheckResultReqPacket;
import com.e1858.building.network.packet.ReportGoMsfReqPacket;
import com.e1858.building.network.packet.ReserveTimeReqPacket;
import com.e1858.building.network.packet.UploadWorkImageReqPacket;
import com.e1858.building.order2.CompleteOrderDetailsActivity;
import com.e1858.building.order2.NoVisitedOrderDetailsActivity;
import com.e1858.building.order2.NoWriteOffOrderDetailsActivity;
import com.e1858.building.reason.ChangeReasonActivity;
import com.e1858.building.reason.ReserveCustomerSpecifiedTimeActivity;
import com.e1858.building.user_info.SelectSubWorkerActivity;
import com.e1858.building.utils.ApiTransformers;
import com.e1858.building.utils.CollectionUtils;
import com.e1858.building.utils.DateUtils2;
import com.e1858.building.utils.FileUploadUtils;
import com.e1858.building.utils.LocationHelper;
import com.e1858.building.utils.LocationUtils;
import com.e1858.building.utils.ProgressSubscriber;
import com.e1858.building.utils.ToastUtils;
import com.e1858.building.widget.CustomDialog;
import com.e1858.building.widget.StringUtils;
import com.e1858.building.write_off_code.WriteOffActivity;
import com.e1858.building.write_off_code.WriteOffAdvanceActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import rx.Subscription;

import io.github.valvanex.mylibrary.utils.LogUtils;
import io.github.valvanex.mylibrary.utils.PhoneUtils;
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
 * Acts as both the pull-to-refresh listener, which rereads the cached date, and the AMap location
 * listener. Every location fix started from a row click is therefore delivered back to this same
 * instance, which still holds the clicked order.
 */
public class NoVisitedFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, AMapLocationListener {
    public static final String TAG = NoVisitedFragment.class.getSimpleName();

    /**
     * Bound by ButterKnife from the layout. setLoading and onStop null-check it because they can
     * run when no view is bound.
     */
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * List of headed order rows. It gets its layout manager, adapter and touch listener in
     * setupRecyclerView.
     */
    @BindView(R.id.rv_schedule_list)
    RecyclerView mRvAgendaList;

    /**
     * Created in onCreate with an empty list, before any view exists, so setupRecyclerView can
     * attach it right away. setNewData later replaces its contents with each load.
     */
    private NoVisitedAdapter adapter;

    private PublicApi publicApi;

    private OrderApi orderApi;

    private UploadApi uploadApi;

    private Gson gson;

    /**
     * Subscription of the latest list load. It is kept so that a newer load or onDestroy can
     * unsubscribe it, so a stale response never overwrites fresher data.
     */
    private Subscription homeDataCall;

    /**
     * True between onResume and onPause. onLocationChanged posts a sign-in only while it is set,
     * so a fix that arrives while the screen is paused is dropped.
     */
    private boolean locating;

    /**
     * Order of the row clicked last. It is set at the start of every child click, and the sign-in,
     * upload, write-off and reserve-time callbacks read it later. A second click before those
     * callbacks finish therefore redirects them to the new order.
     */
    private BriefOrder currentOrder;

    /**
     * Id of currentOrder, copied at click time. It is the order id sent in the sign-in packet and
     * passed to the change-reason screen.
     */
    private String orderId;

    /**
     * Dialog offered when the sign-in response is not successful and not in strict mode. It lets
     * the worker force the sign-in.
     */
    private CustomDialog signDialog;

    private CustomDialog reserveConfirmDialog;

    private CustomDialog signSuccessDialog;

    /**
     * Write-off time text built in showSignSuccess from a resource format and then rendered as
     * HTML in the success dialog.
     */
    private String writeOffTimeText;


    private CustomDialog confirmTimeDialog;

    /**
     * End of the reserved time window, in milliseconds, parsed from the order's reserve time
     * string in the click handler.
     */
    private long reserveTimeMillis;

    private CustomDialog overTimeDialog;

    /**
     * Flag computed for the transfer action. It is false for statuses CODE_4 and CODE_17, and
     * otherwise true once the order's time has passed.
     */
    private boolean overTime;

    /**
     * Flag for the transfer action. It is true only for a CODE_7 order whose sign-in succeeded.
     */
    private boolean signed;

    /**
     * Adapter position of the clicked row. The success dialog removes this position once the
     * worker moves on to the write-off details.
     */
    private int selectedPosition;

    /**
     * Mirrors the fragment's hidden state from onHiddenChanged. onResume reads it so a hidden
     * fragment does not reload on resume.
     */
    private boolean hidden = false;

    /**
     * DateFormat pattern for the current time shown in the forced sign-in dialog. For example,
     * 9:05 in the evening renders as the date followed by 21:05.
     */
    public String timeFormat = "yyyy-MM-dd HH:mm";

    public static NoVisitedFragment newInstance() {
        return new NoVisitedFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_schedule;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Takes the three API clients and the shared Gson from the application component. The
        // click handlers, the list load and the upload chain all use these fields.
        publicApi = MjmhApp.getAppComponent(activity).getPublicApi();
        orderApi = MjmhApp.getAppComponent(activity).getOrderApi();
        uploadApi = MjmhApp.getAppComponent(activity).getUploadApi();
        gson = MjmhApp.getAppComponent(activity).getGson();
        adapter = new NoVisitedAdapter(Collections.<OrderListItem>emptyList());

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The order of the next three calls matters. The recycler and refresh layout are wired
        // first, and then reloadFromCache starts a load whose setLoading call needs the bound
        // refresh layout.
        super.onViewCreated(view, savedInstanceState);
        setupRecyclerView();
        setupRefreshLayout();
        reloadFromCache();
    }


    /**
     * Runs on the main thread, as EventBus ThreadMode.MAIN requires, because loadHomeOrders
     * updates the refresh spinner. The event's year, month and day are passed as strings, and any
     * load still in flight is replaced.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notifyDataChanged(DateChangedEvent event) {
        loadHomeOrders(String.valueOf(event.year), String.valueOf(event.month), String.valueOf(event.day));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles only the result with request code 2048, the same code handleWriteOff passes to
        // MsfSdk.sign. Any other code, including the location settings code 10, and any non-OK
        // result are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 2048:
                    // The raw result string from the "ResultToPartner" extra is sent to the server
                    // unchanged by postTmallCheck, and then parsed here on its own.
                    String requestResult = data.getStringExtra("ResultToPartner");
                    postTmallCheck(requestResult);
                    Log.i("MsfResponse", "???????????" + requestResult);
                    MsfResponseDTO responseDTO = gson.fromJson(requestResult, MsfResponseDTO.class);
                    boolean hasPassed = responseDTO.isVerifysuccess();
                    if (hasPassed) {
                        // The image path field is itself a JSON array string, so it is parsed a
                        // second time into a list of paths.
                        List<String> paths = gson.fromJson(responseDTO.getImgpath(), new TypeToken<List<String>>() {
                        }.getType());
                        // Uploads only when at least one path exists. When verification fails or
                        // the list is empty, nothing else happens.
                        if (paths.size() > 0) {
                            Log.i("MsfResponse", "MsfResponse");
                            // Uploads with flag 2. Success and error both open the completed-order
                            // details for currentOrder and post a sticky ItemMarker, so a failed
                            // upload does not block the worker from moving on.
                            Subscription subscription = uploadWorkImages(paths, 2).subscribe(new ProgressSubscriber<String>(activity, false) {
                                @Override
                                public void onNext(String s) {
                                    CompleteOrderDetailsActivity.start(activity, currentOrder.getOrderID());
                                    EventBus.getDefault().postSticky(new ItemMarker());
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    CompleteOrderDetailsActivity.start(activity, currentOrder.getOrderID());
                                    EventBus.getDefault().postSticky(new ItemMarker());
                                }
                            });

                            activity.addSubscription(subscription);
                        }
                    }
                    break;
            }
        }
    }


    private void setupRecyclerView() {
        // WrapContentLinearLayoutManager is used instead of the plain linear manager. The list's
        // height follows the item count as setNewData swaps in lists of different lengths.
        mRvAgendaList.setLayoutManager(new WrapContentLinearLayoutManager(activity));
        adapter.openLoadAnimation();
        mRvAgendaList.setAdapter(adapter);
        // One touch listener handles both child-view clicks inside a row and clicks on the row
        // itself. Each child case reads the clicked order from the adapter at the reported
        // position.
        mRvAgendaList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // These three fields are written before the switch because the location, sign-in
                // and write-off callbacks that the cases start read them later, not from the
                // click.
                currentOrder = ((OrderListItem) NoVisitedFragment.this.adapter.getItem(position)).getOrder();
                orderId = ((OrderListItem) NoVisitedFragment.this.adapter.getItem(position)).getOrder().getOrderID();
                selectedPosition = position;


                switch (view.getId()) {

                    //主动签到
                    case R.id.tv_sign:
                        // Both sides are formatted to the same date-only text so that an order due
                        // later today compares equal to today's date.
                        String todayDate = DateUtils2.formatDate(new Date());
                        String orderDateDb = DateUtils2.formatDate(currentOrder.getTime());

                        //当天或已过期的订单直接定位签到
                        if (todayDate.equals(orderDateDb) || new Date().getTime() > currentOrder.getTime()) {
                            // Starts a location fix with this fragment as listener, and the fix
                            // continues in onLocationChanged. A background thread also clears the
                            // progress indicator after 8000 ms, so it is cleared even when no fix
                            // arrives.
                            if (LocationUtils.isLocationEnabled(activity)) {
                                activity.setProgressVisible(true);
                                LocationHelper.getInstance(activity).setLocationListener(NoVisitedFragment.this).startLocation();
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            Thread.sleep(8000);
                                            activity.setProgressVisible(false);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }).start();
                            } else {
                                // When location is off, a dialog that cannot be cancelled offers
                                // the system location settings. Request code 10 has no case in
                                // onActivityResult, so coming back from settings does not start a
                                // fix by itself, and the worker taps again.
                                new android.support.v7.app.AlertDialog.Builder(activity)
                                        .setTitle(R.string.notifyTitle)
                                        .setMessage(R.string.gpsNotifyMsg)
                                        .setNegativeButton(R.string.cancel,
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog,
                                                                        int which) {
                                                        dialog.dismiss();
                                                    }
                                                })
                                        .setPositiveButton(R.string.setting,
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog,
                                                                        int which) {
                                                        Intent intent = new Intent(
                                                                Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                                        startActivityForResult(intent, 10);
                                                    }
                                                }).setCancelable(false).show();
                            }
                        } else if (!StringUtils.isEmpty(currentOrder.getUserDemandTime())) {
                            if (currentOrder.isConfirm()) {
                                if (LocationUtils.isLocationEnabled(activity)) {
                                    activity.setProgressVisible(true);
                                    LocationHelper.getInstance(activity).setLocationListener(NoVisitedFragment.this).startLocation();
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                Thread.sleep(8000);
                                                activity.setProgressVisible(false);
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }).start();
                                } else {
                                    new android.support.v7.app.AlertDialog.Builder(activity)
                                            .setTitle(R.string.notifyTitle)
                                            .setMessage(R.string.gpsNotifyMsg)
                                            .setNegativeButton(R.string.cancel,
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog,
                                                                            int which) {
                                                            dialog.dismiss();
                                                        }
                                                    })
                                            .setPositiveButton(R.string.setting,
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog,
                                                                            int which) {
                                                            Intent intent = new Intent(
                                                                    Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                                            startActivityForResult(intent, 10);
                                                        }
                                                    }).setCancelable(false).show();
                                }
                            } else {
                                ReserveCustomerSpecifiedTimeActivity.start(activity, currentOrder.getOrderID(), currentOrder.getChangeTime(), currentOrder.getChangeCount(), currentOrder.getSurplusCount(), currentOrder.getUserDemandTime());
                            }

                        } else if (currentOrder.isIsFromTm()) {
                            if (currentOrder.isConfirm()) {
                                if (LocationUtils.isLocationEnabled(activity)) {
                                    activity.setProgressVisible(true);
                                    LocationHelper.getInstance(activity).setLocationListener(NoVisitedFragment.this).startLocation();
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                Thread.sleep(8000);
                                                activity.setProgressVisible(false);
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }).start();
                                } else {
                                    new android.support.v7.app.AlertDialog.Builder(activity)
                                            .setTitle(R.string.notifyTitle)
                                            .setMessage(R.string.gpsNotifyMsg)
                                            .setNegativeButton(R.string.cancel,
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog,
                                                                            int which) {
                                                            dialog.dismiss();
                                                        }
                                                    })
                                            .setPositiveButton(R.string.setting,
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog,
                                                                            int which) {
                                                            Intent intent = new Intent(
                                                                    Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                                            startActivityForResult(intent, 10);
                                                        }
                                                    }).setCancelable(false).show();
                                }
                            } else {
                                if (!StringUtils.isEmpty(currentOrder.getReserveTime())) {

                                    //解析预约时间
                                    String time1 = currentOrder.getReserveTime();
                                    String time2 = currentOrder.getReserveTime();
                                    // Splits the reserve time at its last space for the date and
                                    // after its last '-' for the end time. For "D 09:00-11:00",
                                    // date is "D" and mTime is "11:00:00", so "D 11:00:00" is
                                    // parsed and the window end is stored.
                                    String date = time1.substring(0, time1.lastIndexOf(" "));
                                    String mTime = time2.substring(time2.lastIndexOf("-") + 1) + ":00";
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    Date dt2 = null;
                                    // A reserve time with another shape makes parse throw. The
                                    // exception is only logged and reserveTimeMillis keeps its old
                                    // value.
                                    try {
                                        dt2 = sdf.parse(date + " " + mTime);
                                        reserveTimeMillis = dt2.getTime();
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }

                                    // The over-time check compares the order's own getTime() with
                                    // now, not the parsed reserveTimeMillis. A passed order gets
                                    // an informational dialog whose only button makes no request.
                                    if (currentOrder.getTime() < System.currentTimeMillis()) {
                                        overTimeDialog = new CustomDialog(activity, R.layout.dialog_over_time, new int[]{R.id.dialog_sure});
                                        overTimeDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
                                            @Override
                                            public void onDialogClick(CustomDialog dialog, View view) {
                                                switch (view.getId()) {
                                                    case R.id.dialog_sure:

                                                        break;


                                                }


                                            }
                                        });
                                        overTimeDialog.show();
                                        String orderVisitTime = String.format(getResources().getString(R.string.order_visited_time), currentOrder.getReserveTime());
                                        TextView timeText = (TextView) overTimeDialog.findViewById(R.id.tv_order_visit_time);
                                        // The text is filled only after show(), because the
                                        // dialog's views are looked up from the shown CustomDialog
                                        // by id.
                                        timeText.setText(Html.fromHtml(orderVisitTime));
                                    } else {
                                        // A future order gets a two-button dialog. Its sure button
                                        // calls confirmReserveTime for currentOrder, and its back
                                        // button does nothing.
                                        reserveConfirmDialog = new CustomDialog(activity, R.layout.dialog_reserve_confirm_time,
                                                new int[]{R.id.dialog_sure, R.id.dialog_back});
                                        reserveConfirmDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
                                            @Override
                                            public void onDialogClick(CustomDialog dialog, View view) {
                                                switch (view.getId()) {
                                                    case R.id.dialog_sure:
                                                        confirmReserveTime(currentOrder.getOrderID());
                                                        break;
                                                    case R.id.dialog_back:
                                                        break;
                                                }
                                            }
                                        });

                                        reserveConfirmDialog.show();
                                        String reserveTimeConfirm = String.format(getResources().getString(R.string.confirm_reserve_time), currentOrder.getReserveTime());

                                        TextView confirmTime = (TextView) reserveConfirmDialog.findViewById(R.id.textView5);

                                        confirmTime.setText(Html.fromHtml(reserveTimeConfirm));
                                    }
                                } else {

                                    // With no reserve time stored, the same confirm dialog is
                                    // shown, and the formatted text receives the order's empty
                                    // reserve time.
                                    reserveConfirmDialog = new CustomDialog(activity, R.layout.dialog_reserve_confirm_time,
                                            new int[]{R.id.dialog_sure, R.id.dialog_back});
                                    reserveConfirmDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
                                        @Override
                                        public void onDialogClick(CustomDialog dialog, View view) {
                                            switch (view.getId()) {
                                                case R.id.dialog_sure:
                                                    confirmReserveTime(currentOrder.getOrderID());
                                                    break;


                                            }
                                        }
                                    });

                                    reserveConfirmDialog.show();
                                    String reserveTimeConfirm = String.format(getResources().getString(R.string.confirm_reserve_time), currentOrder.getReserveTime());

                                    TextView confirmTime = (TextView) reserveConfirmDialog.findViewById(R.id.textView5);

                                    confirmTime.setText(Html.fromHtml(reserveTimeConfirm));
                                }


                            }
                        } else {
                            //如果是线下订单
                            if (LocationUtils.isLocationEnabled(activity)) {
                                showLoadingDialog("定位中...");
                                LocationHelper.getInstance(activity).setLocationListener(NoVisitedFragment.this)
                                        .startLocation();
                            } else {
                                new android.support.v7.app.AlertDialog.Builder(activity)
                                        .setTitle(R.string.notifyTitle)
                                        .setMessage(R.string.gpsNotifyMsg)
                                        .setNegativeButton(R.string.cancel,
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog,
                                                                        int which) {
                                                        dialog.dismiss();
                                                    }
                                                })
                                        .setPositiveButton(R.string.setting,
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog,
                                                                        int which) {
                                                        Intent intent = new Intent(
                                                                Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                                        startActivityForResult(intent, 10);
                                                    }
                                                }).setCancelable(false).show();
                            }
                        }

                        break;

                    // The sign-time view repeats the Tm checks of the sign button without the
                    // today and overdue test that comes first there. Confirmed Tm orders locate,
                    // unconfirmed ones get a reserve-time dialog, and other orders locate with a
                    // loading dialog.
                    case R.id.tv_sign_time:
                        //如果是淘宝订单

                        if (currentOrder.isIsFromTm()) {
                            if (currentOrder.isConfirm()) {
                                if (LocationUtils.isLocationEnabled(activity)) {
                                    activity.setProgressVisible(true);
                                    LocationHelper.getInstance(activity).setLocationListener(NoVisitedFragment.this).startLocation();
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                Thread.sleep(8000);
                                                activity.setProgressVisible(false);
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }).start();
                                } else {
                                    new android.support.v7.app.AlertDialog.Builder(activity)
                                            .setTitle(R.string.notifyTitle)
                                            .setMessage(R.string.gpsNotifyMsg)
                                            .setNegativeButton(R.string.cancel,
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog,
                                                                            int which) {
                                                            dialog.dismiss();
                                                        }
                                                    })
                                            .setPositiveButton(R.string.setting,
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog,
                                                                            int which) {
                                                            Intent intent = new Intent(
                                                                    Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                                            startActivityForResult(intent, 10);
                                                        }
                                                    }).setCancelable(false).show();
                                }
                            } else {
                                // The empty reserve time is checked first here, which is the
                                // reverse of the sign button's order. The outcomes for each case
                                // are the same.
                                if (StringUtils.isEmpty(currentOrder.getReserveTime())) {

                                    reserveConfirmDialog = new CustomDialog(activity, R.layout.dialog_reserve_confirm_time,
                                            new int[]{R.id.dialog_sure, R.id.dialog_back});
                                    reserveConfirmDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
                                        @Override
                                        public void onDialogClick(CustomDialog dialog, View view) {
                                            switch (view.getId()) {
                                                case R.id.dialog_sure:
                                                    confirmReserveTime(currentOrder.getOrderID());
                                                    break;


                                            }
                                        }
                                    });

                                    reserveConfirmDialog.show();
                                    String reserveTimeConfirm = String.format(getResources().getString(R.string.confirm_reserve_time), currentOrder.getReserveTime());

                                    TextView confirmTime = (TextView) reserveConfirmDialog.findViewById(R.id.textView5);

                                    confirmTime.setText(Html.fromHtml(reserveTimeConfirm));

                                } else {
                                    //解析预约时间

                                    String time1 = currentOrder.getReserveTime();
                                    String time2 = currentOrder.getReserveTime();
                                    String date = time1.substring(0, time1.lastIndexOf(" "));
                                    String mTime = time2.substring(time2.lastIndexOf("-") + 1) + ":00";
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    Date dt2 = null;
                                    try {
                                        dt2 = sdf.parse(date + " " + mTime);
                                        reserveTimeMillis = dt2.getTime();
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }

                                    // The order's time has passed, and the sign-time view has no
                                    // earlier test that catches this case, so the over-time dialog
                                    // with the reserve time is shown.
                                    if (currentOrder.getTime() < System.currentTimeMillis()) {
                                        overTimeDialog = new CustomDialog(activity, R.layout.dialog_over_time, new int[]{R.id.dialog_sure});
                                        overTimeDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
                                            @Override
                                            public void onDialogClick(CustomDialog dialog, View view) {
                                                switch (view.getId()) {
                                                    case R.id.dialog_sure:

                                                        break;


                                                }


                                            }
                                        });
                                        overTimeDialog.show();
                                        String orderVisitTime = String.format(getResources().getString(R.string.order_visited_time), currentOrder.getReserveTime());
                                        TextView timeText = (TextView) overTimeDialog.findViewById(R.id.tv_order_visit_time);
                                        timeText.setText(Html.fromHtml(orderVisitTime));
                                    } else {
                                        reserveConfirmDialog = new CustomDialog(activity, R.layout.dialog_reserve_confirm_time,
                                                new int[]{R.id.dialog_sure, R.id.dialog_back});
                                        reserveConfirmDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
                                            @Override
                                            public void onDialogClick(CustomDialog dialog, View view) {
                                                switch (view.getId()) {
                                                    case R.id.dialog_sure:
                                                        confirmReserveTime(currentOrder.getOrderID());
                                                        break;


                                                }
                                            }
                                        });

                                        reserveConfirmDialog.show();
                                        String reserveTimeConfirm = String.format(getResources().getString(R.string.confirm_reserve_time), currentOrder.getReserveTime());

                                        TextView confirmTime = (TextView) reserveConfirmDialog.findViewById(R.id.textView5);

                                        confirmTime.setText(Html.fromHtml(reserveTimeConfirm));
                                    }

                                }

                            }
                        } else {
                            //如果是线下订单
                            if (LocationUtils.isLocationEnabled(activity)) {
                                showLoadingDialog("定位中...");

                                LocationHelper.getInstance(activity).setLocationListener(NoVisitedFragment.this).startLocation();
                            } else {
                                new android.support.v7.app.AlertDialog.Builder(activity)
                                        .setTitle(R.string.notifyTitle)
                                        .setMessage(R.string.gpsNotifyMsg)
                                        .setNegativeButton(R.string.cancel,
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog,
                                                                        int which) {
                                                        dialog.dismiss();
                                                    }
                                                })
                                        .setPositiveButton(R.string.setting,
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog,
                                                                        int which) {
                                                        Intent intent = new Intent(
                                                                Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                                        startActivityForResult(intent, 10);
                                                    }
                                                }).setCancelable(false).show();
                            }
                        }

                        break;

                    //更改时间
                    case R.id.tv_change:
                        // Opens the time-change screen with the order's change time, the changes
                        // used and the changes left. The tv_change_time view below opens the same
                        // screen with the same arguments.
                        ChangeReasonActivity.start(activity, orderId, currentOrder.getChangeTime(), currentOrder.getChangeCount(), currentOrder.getSurplusCount());

                        break;

                    //拨打电话
                    case R.id.ic_phone_call:

                        // Asks for confirmation before dialling. The buyer's mobile number is read
                        // again from the adapter at that position when the positive button is
                        // pressed.
                        new MaterialDialog.Builder(activity).title("呼叫确认")
                                .content("是否要拨打 " + ((OrderListItem) NoVisitedFragment.this.adapter.getItem(position)).getOrder().getBuyerMobile())
                                .negativeText(R.string.cancel).positiveText(R.string.confirm)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {

                                        PhoneUtils.call(activity, ((OrderListItem) NoVisitedFragment.this.adapter.getItem(position)).getOrder().getBuyerMobile());
                                    }
                                }).show();

                        break;

                    //遮罩层
                    case R.id.pause_mask:
                        // The mask is drawn over rows that cannot be acted on. The toast says the
                        // order is paused when isOrderIsPause holds, and otherwise says the
                        // merchant cancelled it.
                        if (currentOrder.isOrderIsPause()) {
                            ToastUtils.showToast(activity, "此订单已暂停，暂不可操作");
                        } else {
                            ToastUtils.showToast(activity, "商家取消订单，无需安装");
                        }
                        break;

                    case R.id.tv_change_time:
                        ChangeReasonActivity.start(activity, orderId, currentOrder.getChangeTime(), currentOrder.getChangeCount(), currentOrder.getSurplusCount());
                        break;

                    case R.id.tv_turn_single:


                        // offCount is true when the remaining change count is negative. For
                        // example, getSurplusCount of -1 gives true and 0 gives false.
                        boolean offCount = currentOrder.getSurplusCount() < 0 ? true : false;
                        if (currentOrder.getOrderStatus() == AppConstants.ResultCode.CODE_4.intValue() ||
                                currentOrder.getOrderStatus() == AppConstants.ResultCode.CODE_17.intValue()) {
                            overTime = false;
                        } else {
                            // For statuses other than CODE_4 and CODE_17, overTime is true once
                            // the order's time lies in the past. An order an hour overdue gives a
                            // positive difference, so overTime is true.
                            overTime = System.currentTimeMillis() - currentOrder.getTime() > 0 ? true : false;
                        }

                        if (currentOrder.getOrderStatus() == AppConstants.ResultCode.CODE_7.intValue()) {
                            signed = currentOrder.isSignSuccessful();
                        } else {
                            signed = false;
                        }
                        // Passes the turn flag, mode 1, the three computed flags, the last
                        // appointed worker's name and mobile, the status and the Tm flag to the
                        // sub-worker picker.
                        SelectSubWorkerActivity.start(activity, currentOrder.getOrderID(), currentOrder.isTurn(), 1, offCount, overTime,
                                signed, currentOrder.getLastYuYueWorkerName(), currentOrder.getLastYuYueWorkerMobile(), currentOrder.getOrderStatus(), currentOrder.isIsFromTm());
                        break;


                }
            }

            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the row from getData() and returns when the row carries no order, so a tap
                // on such a row does nothing. Rows with an order open the not-visited details
                // screen.
                BriefOrder order = ((OrderListItem) NoVisitedFragment.this.adapter.getData().get(position)).getOrder();
                if (order == null) {
                    return;
                }
                NoVisitedOrderDetailsActivity.start2(activity, order.getOrderID(), null);


            }
        });
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads the date cached in preferences instead of a date held by this
        // fragment.
        reloadFromCache();
    }

    private void reloadFromCache() {
        // Reads the last chosen date, stored as JSON of a TimePO under "time_cache". When parsing
        // gives null, for example when nothing is stored, no request is made and the list keeps
        // its contents.
        String hDateStr = PreferenceUtils.getString(activity, "time_cache", "");
        TimePO hDate = gson.fromJson(hDateStr, TimePO.class);
        if (hDate != null) {
            loadHomeOrders(String.valueOf(hDate.getYear()), String.valueOf(hDate.getMonth()), String.valueOf(hDate.getDay()));
        }
    }

    private void loadHomeOrders(String year, String month, String day) {
        // 取消上一次尚未完成的请求
        if (homeDataCall != null && !homeDataCall.isUnsubscribed()) {
            homeDataCall.unsubscribe();
        }
        // The packet carries the date parts as strings plus status 2, and the spinner starts
        // before the request goes out.
        HomeDataNewReqPacket packet = new HomeDataNewReqPacket.Builder().year(year).month(month).day(day).status(2).build();
        setLoading(true);
        // DataExtractFunc1 unwraps the response into its HomeOrderDTO. The scheduler transformer
        // moves the call off the main thread and delivers the result back on it.
        homeDataCall = publicApi.getHomeOrderData(packet)
                .flatMap(new DataExtractFunc1<HomeOrderDTO>())
                .compose(ApiTransformers.<HomeOrderDTO>schedulerTransformer())
                .subscribe(new ProgressSubscriber<HomeOrderDTO>(activity, false) {
                    @Override
                    public void onNext(HomeOrderDTO homeOrderDTO) {
                        setLoading(false);
                        // Replaces the whole list with the freshly built rows rather than
                        // appending to them.
                        adapter.setNewData(buildItems(homeOrderDTO));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors stop the spinner but keep the previous rows on screen.
                        super.onError(e);
                        setLoading(false);
                    }
                });
    }

    private void setupRefreshLayout() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.primary_color,
                R.color.secondary_color_red, R.color.secondary_color_green);
    }

    @Override
    public void setLoading(final boolean loading) {
        // Each call captures its own loading value. A hide posted earlier still runs with false
        // even if a show follows it.
        Runnable loadingRunnable = new Runnable() {
            @Override
            public void run() {
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(loading);
                }
            }
        };
        // Showing is posted at once, but hiding waits 500 ms. A load that returns very fast still
        // shows the spinner briefly instead of flickering.
        if (loading) {
            if (mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.post(loadingRunnable);
            }
        } else {
            if (mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.postDelayed(loadingRunnable, 500);
            }
        }
    }

    /**
     * Uploads local files first and then reports the resulting URL list for currentOrder with the
     * given flag. The order id is read only when the first upload step completes, so currentOrder
     * must still hold that order then.
     */
    public rx.Observable<String> uploadWorkImages(List<String> urls, final int flag) {
        return FileUploadUtils.uploadFiles(activity, uploadApi, urls)
                .flatMap(
                        new rx.functions.Func1<List<String>, rx.Observable<HttpResponse<String>>>() {
                            @Override
                            public rx.Observable<HttpResponse<String>> call(
                                    List<String> urls) {
                                UploadWorkImageReqPacket packet = new UploadWorkImageReqPacket.Builder()
                                        .orderID(currentOrder.getOrderID()).urls(urls).flag(flag)
                                        .build();
                                return orderApi.uploadWorkImage(packet);
                            }
                        })
                .flatMap(new DataExtractFunc1<String>())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(
                        rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Builds the flat row list in three sections: today, the next day and the "违规" list. Each
     * non-empty section gets a type-1 header, and its rows get types 2, 3 and 4.
     */
    private List<OrderListItem> buildItems(HomeOrderDTO homeOrderDTO) {
        List<OrderListItem> items = new ArrayList<>();


        List<BriefOrder> ordersToday = homeOrderDTO.getOrdersToday();
        // A missing or empty section adds no header, so the adapter never shows a header without
        // rows below it.
        if (!CollectionUtils.isEmpty(ordersToday)) {
            items.add(new OrderListItem(1, "今天"));// add today list header
            for (BriefOrder briefOrder : ordersToday) {
                items.add(new OrderListItem(2, briefOrder));
            }
        }


        List<BriefOrder> ordersNextDays = homeOrderDTO.getOrdersNexts();
        if (!CollectionUtils.isEmpty(ordersNextDays)) {
            items.add(new OrderListItem(1, "次日"));// add another day list header
            for (BriefOrder order : ordersNextDays) {
                items.add(new OrderListItem(3, order));
            }
        }


        List<BriefOrder> ordersWeiGui = homeOrderDTO.getOrdersWeiGui();
        if (!CollectionUtils.isEmpty(ordersWeiGui)) {
            items.add(new OrderListItem(1, "违规"));
            for (BriefOrder order : ordersWeiGui) {
                items.add(new OrderListItem(4, order));
            }
        }

        // The type-5 footer is added only when at least one section exists. For example, two today
        // orders and one "违规" order give six rows: header, two rows, header, one row, footer.
        // Three empty sections give an empty list with no footer.
        if (!CollectionUtils.isEmpty(items)) {
            items.add(new OrderListItem(5, "FOOT_VIEW"));
        }
        return items;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves whether the fragment is hidden under "STATE_SAVE_IS_HIDDEN" when instance state is
        // saved.
        outState.putBoolean("STATE_SAVE_IS_HIDDEN", isHidden());
    }


    @Override
    public void onStop() {
        super.onStop();
        // Stops the spinner when the screen leaves the foreground. The delayed hide from
        // setLoading is therefore not needed to clear it.
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Enables sign-in posting and reloads the cached date on every resume, unless the fragment
        // is hidden. Returning from a detail screen therefore refreshes the list.
        locating = true;
        if (!hidden) {
            reloadFromCache();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Later fixes will not post a sign-in while paused. A fix that arrives during this time is
        // lost, so the worker must tap again.
        locating = false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Stores the new visibility for onResume. When the fragment becomes visible it stops any
        // running LocationHelper request.
        this.hidden = hidden;
        if (!this.hidden) {
            LocationHelper.getInstance(activity).stopLocation();
        }
    }

    @Override
    public void onDestroy() {
        // Cancels the pending list load before teardown and stops the shared LocationHelper, so no
        // callback reaches this destroyed fragment.
        if (homeDataCall != null && !homeDataCall.isUnsubscribed())
            homeDataCall.unsubscribe();
        super.onDestroy();
        LocationHelper.getInstance(activity).stopLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // hideLoading closes the loading dialog of the offline branch, and
        // setProgressVisible(false) clears the activity indicator of the other branches. Every
        // path below clears both.
        hideLoading();
        if (aMapLocation == null) {
            activity.setProgressVisible(false);
            return;
        }
        // Error code 0 means a usable fix, so the sign-in is posted only in that case and only
        // while resumed.
        if (aMapLocation.getErrorCode() == 0) {
            activity.setProgressVisible(false);
            if (locating) {
                postSignInLocation(aMapLocation);
            }
        } else {
            // Codes 4 and 12 get their own toasts, about weak network or GPS and about missing
            // location permission. Any other code shows the raw code and info, and every error is
            // also logged.
            switch (aMapLocation.getErrorCode()) {
                case 4:
                    activity.setProgressVisible(false);
                    showToast("定位失败，网络或GPS信号弱");
                    break;
                case 12:
                    activity.setProgressVisible(false);
                    showToast("定位失败，未获取到定位权限！请检查你的手机设置");
                    break;
                default:
                    activity.setProgressVisible(false);
                    showToast("ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo());
            }
            LogUtils.error("AmapLocation", "location Error, ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo());
        }
    }

    private void postSignInLocation(AMapLocation aMapLocation) {
        String address = aMapLocation.getAddress();
        // Longitude and latitude are turned into strings by concatenation, since the packet
        // builder takes strings.
        String longtitude = aMapLocation.getLongitude() + "";
        String latitutde = aMapLocation.getLatitude() + "";
        LogUtils.debug("address:" + address + "longitude:" + longtitude + "latitude:" + latitutde);

        // The packet is final because the forced sign-in inside the dialog listener resends this
        // same packet to illegalSign.
        final PostSignInInfoReqPacket packet = new PostSignInInfoReqPacket.Builder()
                .orderID(orderId).address(address).longitude(longtitude)
                .latitude(latitutde).build();

        // responseData unwraps the SignPO from the response, and the subscription is handed to the
        // activity, which holds it.
        Subscription subscription = orderApi.signAdress(packet).compose(
                ApiTransformers.<SignPO>responseData()).compose(
                ApiTransformers.<SignPO>schedulerTransformer()).subscribe(
                new ProgressSubscriber<SignPO>(activity, false) {
                    @Override
                    public void onNext(final SignPO po) {
                        activity.setProgressVisible(false);
                        // A successful sign-in goes to showSignSuccess. An unsuccessful one in
                        // strict mode matches neither branch, so nothing happens beyond hiding the
                        // progress indicator.
                        if (po.isSignSuccessful()) {
                            showSignSuccess(orderId, po);
                        } else if (!po.isStrictMode()) {
                            //非严格模式下签到不符合，强制签到弹窗提示
                            signDialog = new CustomDialog
                                    (activity,
                                            R.layout.dialog_custum_sign,
                                            new int[]{
                                                    R.id.tv_mandatory_sign_in,
                                                    R.id.tv_give_up_sign_in});

                            // Only the force button has a case. The give-up view is registered as
                            // clickable but has no case, so tapping it makes no request.
                            signDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
                                @Override
                                public void onDialogClick(CustomDialog dialog, View view) {
                                    switch (view.getId()) {
                                        case R.id.tv_mandatory_sign_in:

                                            // For Tm orders the activity indicator is shown during
                                            // the forced call. The 8000 ms thread then clears it
                                            // for all orders.
                                            if (currentOrder.isIsFromTm()) {
                                                activity.setProgressVisible(true);
                                            }
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        Thread.sleep(8000);
                                                        activity.setProgressVisible(false);
                                                    } catch (InterruptedException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                            ).start();

                                            // Resends the same location packet to the illegal-sign
                                            // endpoint. It is not added to the activity's
                                            // subscriptions, unlike the other calls.
                                            orderApi.illegalSign(packet).compose(
                                                    ApiTransformers.<HttpResponse<Void>>schedulerTransformer()).subscribe(
                                                    new ProgressSubscriber<HttpResponse<Void>>(activity, false) {
                                                        @Override
                                                        public void onNext(HttpResponse<Void> signResponse) {
                                                            activity.setProgressVisible(false);
                                                            // A status code of -1 is treated as rejection and
                                                            // shows the server's message. Any other code counts
                                                            // as accepted and takes the same routing as a normal
                                                            // success.
                                                            if (signResponse.getStatusCode() != -1) {
                                                                if (currentOrder.isIsFromTm()) {
                                                                    if (currentOrder.isTmSdkDownlineState()) {
                                                                        WriteOffActivity.start(activity, currentOrder.getOrderID(), true);

                                                                    } else {
                                                                        handleWriteOff();
                                                                    }
                                                                } else {
                                                                    showSignSuccess(orderId, po);
                                                                }
                                                            } else {
                                                                ToastUtils.showToast(activity, signResponse.getErrorMsg());
                                                            }
                                                        }

                                                        @Override
                                                        public void onError(Throwable e) {
                                                            super.onError(e);
                                                            activity.setProgressVisible(false);
                                                        }

                                                    });
                                            break;
                                    }
                                }
                            });


                            signDialog.show();
                            // The dialog shows the current time formatted with timeFormat next to
                            // the allowed sign-in range from the response.
                            long currentTime = new Date().getTime();
                            String currentTimeText = DateFormat.format(timeFormat, currentTime).toString();
                            String visitStatusText = String.format(getResources().getString(R.string.sign_time_range), po.getSignTime());
                            TextView currentSignTime = (TextView) signDialog.findViewById(R.id.tv_current_time_sign);
                            currentSignTime.setText(currentTimeText);
                            TextView visitTimeText = (TextView) signDialog.findViewById(R.id.tv_visited_time);
                            visitTimeText.setText(visitStatusText);

                            ImageView validationSign = (ImageView) signDialog.findViewById(R.id.iv_time_sign);
                            // The icon reflects whether the sign-in time falls in the allowed
                            // range, independent of the location check.
                            if (po.isIsTimeFit()) {
                                validationSign.setImageResource(R.drawable.fuhe);
                            } else {
                                validationSign.setImageResource(R.drawable.bufuhe);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        activity.setProgressVisible(false);
                    }
                });
        activity.addSubscription(subscription);
    }

    private void showSignSuccess(final String orderId, SignPO po) {


        // Tm orders get no dialog. An order in downline state goes straight to WriteOffActivity
        // with true, and any other Tm order takes the status-based routing in handleWriteOff.
        if (currentOrder.isIsFromTm()) {
            if (currentOrder.isTmSdkDownlineState()) {

                WriteOffActivity.start(activity, currentOrder.getOrderID(), true);
            } else {
                handleWriteOff();
            }
        } else {
            signSuccessDialog = new CustomDialog(activity, R.layout.dialog_custum_sign_successful,
                    new int[]{R.id.dialog_sure});


            // The sure button opens the write-off details and removes the signed row at
            // selectedPosition. A list that changed since the click would have a different row at
            // that position.
            signSuccessDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
                @Override
                public void onDialogClick(CustomDialog dialog, View view) {
                    switch (view.getId()) {
                        case R.id.dialog_sure:
                            NoWriteOffOrderDetailsActivity.launch(activity, orderId, null);
                            adapter.remove(selectedPosition);
                            break;
                    }
                }
            });
            signSuccessDialog.show();

            // Within this non-Tm branch the second clause applies, so the write-off time text
            // comes from the sign-in response's sign time.
            if (currentOrder.isIsFromTm()) {
                writeOffTimeText = String.format(getResources().getString(R.string.format_today_write_off_order), currentOrder.getCheckTime());
            } else {
                writeOffTimeText = String.format(getResources().getString(R.string.format_today_write_off_order), po.getSignTime());
            }

            TextView writeOffText = (TextView) signSuccessDialog.findViewById(R.id.tv_write_off_time);
            writeOffText.setText(Html.fromHtml(writeOffTimeText));

            // The green order-state resource has no placeholders and is formatted with no
            // arguments before being rendered as HTML.
            String orderStateText = String.format(getResources().getString(R.string.order_state_green));

            TextView orderStates = (TextView) signSuccessDialog.findViewById(R.id.tv_order_describe);

            orderStates.setText(Html.fromHtml(orderStateText));
        }


    }

    private void handleWriteOff() {


        // Non-Tm orders with status CODE_6 go to the write-off details, and those with status
        // CODE_7 go to WriteOffActivity with false. All other orders use the goods-based MsfSdk
        // route below.
        if (currentOrder.getOrderStatus() == AppConstants.ResultCode.CODE_6.intValue() && currentOrder != null && !currentOrder.isIsFromTm()) {
            NoWriteOffOrderDetailsActivity.launch(activity, currentOrder.getOrderID(), null);
        } else if (currentOrder.getOrderStatus() == AppConstants.ResultCode.CODE_7.intValue() && currentOrder != null && !currentOrder.isIsFromTm()) {
            WriteOffActivity.start(activity, currentOrder.getOrderID(), false);
        } else {


            List<GoodInfos> infos = currentOrder.getGoodsInfos();
            List<GoodInfos> myInfos = new ArrayList<>();

            // Keeps only goods with getFrom of 2 and getCheckStatus of 0. For example, three goods
            // of which one has checkStatus 1 leave two.
            for (GoodInfos goodInfos : infos) {
                if (goodInfos.getFrom() == 2 && goodInfos.getCheckStatus() == 0) {
                    myInfos.add(goodInfos);

                }
            }


            // When no goods qualify, WriteOffActivity opens directly, with the order's Tm flag as
            // its last argument.
            if (myInfos.isEmpty()) {
                WriteOffActivity.start(activity, currentOrder.getOrderID(), currentOrder.isIsFromTm());

            } else {
                // Tm order ids are collected in a set so that duplicates are sent once. Ids A, B
                // and A join to "A,B" or "B,A", because HashSet has no fixed order.
                Set<String> tmallIdsSet = new HashSet<>();
                for (GoodInfos goodInfos : myInfos) {
                    tmallIdsSet.add(goodInfos.getTmOrderId());
                }
                if (!tmallIdsSet.isEmpty()) {
                    final String tmallIds = TextUtils.join(",", tmallIdsSet);
                    Log.i("main", tmallIds + "|| outerId:" + currentOrder.getOuterId() + "|| serviceType:" + myInfos.get(0).getServiceType() + "|| tpId:YOUR_MSF_TP_ID");
                    // Status CODE_6 or CODE_18 starts the MsfSdk sign at once. Its result returns
                    // to onActivityResult with request code 2048.
                    if (currentOrder.getOrderStatus() == AppConstants.ResultCode.CODE_6.intValue()||currentOrder.getOrderStatus()==AppConstants.ResultCode.CODE_18.intValue() ) {

                        // The service type of the first qualifying goods entry is used for the
                        // whole call, even when the entries carry different service types.
                        final int serviceType = myInfos.get(0).getServiceType();


                        MsfSdk.sign("YOUR_MSF_TP_ID", currentOrder.getOuterId(),
                                tmallIds, serviceType,
                                activity, 2048);
                    } else {
                    // For any other status, reportGoMsf must succeed before MsfSdk.sign is called
                    // with the same outer id and joined Tm ids.
                    orderApi.reportGoMsf(new ReportGoMsfReqPacket.Builder().orderId(currentOrder.getOrderID())
                            .tmallOrderIds(tmallIds).outerId(currentOrder.getOuterId()).build())
                            .compose(ApiTransformers.<Void>responseData())
                            .compose(ApiTransformers.<Void>schedulerTransformer())
                            .subscribe(new ProgressSubscriber<Void>(activity, false) {
                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    try {
                                        // Error code 10005 sends the worker to
                                        // WriteOffAdvanceActivity with the order's SN and check
                                        // time. Any other code only stops the spinner, and an
                                        // error that is not an ApiException is swallowed by the
                                        // catch.
                                        int code = ((ApiException) e).getErrorCode();
                                        Log.i("main", code + "");
                                        if (code == 10005) {
                                            setLoading(false);
                                            WriteOffAdvanceActivity.start(activity, currentOrder.getOrderID(),
                                                    currentOrder.getOrderSN(), currentOrder.getCheckTime());

                                        } else {
                                            setLoading(false);
                                        }
                                    } catch (Throwable t) {

                                    }

                                }

                                @Override
                                public void onNext(Void aVoid) {
                                    final int serviceType = myInfos.get(0).getServiceType();

                                    MsfSdk.sign("YOUR_MSF_TP_ID", currentOrder.getOuterId(),
                                            tmallIds, serviceType,
                                            activity, 2048);
                                    LogUtils.info("tmallIds:" + tmallIds + "|| outerId:" + currentOrder.getOuterId() + "|| serviceType:" + serviceType + "|| tpId:YOUR_MSF_TP_ID");

                                }
                            });}
                }
            }
        }


    }

    private void confirmReserveTime(String orderId) {
        // Requests the reserve time for the order with type 3. The packet carries only the order
        // id and the type.
        ReserveTimeReqPacket reserveTime = new ReserveTimeReqPacket.Builder().orderID(orderId).type(3).build();


        Subscription subscription = orderApi.reserveTime(reserveTime).flatMap(new DataExtractFunc1<String>())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<String>(activity) {
                    @Override
                    public void onNext(String notice) {

                        confirmTimeDialog = new CustomDialog(activity, R.layout.dialog_confirm_time_successful,
                                new int[]{R.id.dialog_sure});

                        confirmTimeDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
                            @Override
                            public void onDialogClick(CustomDialog dialog, View view) {
                                switch (view.getId()) {
                                    case R.id.dialog_sure:
                                        // Confirming reloads the cached date so the row shows its
                                        // new state. KeyMarker is posted as a normal, non-sticky
                                        // event, so only subscribers registered at that moment
                                        // receive it.
                                        reloadFromCache();
                                        EventBus.getDefault().post(new KeyMarker());
                                        break;
                                }
                            }
                        });

                        confirmTimeDialog.show();
                        // The success text embeds currentOrder's reserve time as it was when
                        // clicked, not a value from the response.
                        String confirmTimeSucceed = String.format(getResources().getString(R.string.order_visited_time_confirm_successful), currentOrder.getReserveTime());
                        TextView timeText = (TextView) confirmTimeDialog.findViewById(R.id.tv_order_visit_time);
                        timeText.setText(Html.fromHtml(confirmTimeSucceed));

                    }
                });
        activity.addSubscription(subscription);

    }

    private void postTmallCheck(String requestResult) {
        // Sends the raw MsfSdk result string to the server. It runs at the same time as the
        // parsing and upload in onActivityResult and does not wait for them.
        Subscription subscription = orderApi.postTmallCheckResult(new PostTmallCheckResultReqPacket(requestResult))
                .flatMap(new DataExtractFunc1<Void>())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<Void>(activity, true) {
                    @Override
                    public void onNext(Void v) {
                        // Success only stops the refresh spinner, and errors are left to
                        // ProgressSubscriber.
                        setLoading(false);
                    }
                });
        activity.addSubscription(subscription);
    }
}
