/*
 * Lists the workers an order can be handed to and lets the user transfer or reassign the order to
 * one of them, or recycle it. onCreate reads the order state that start put into the Intent,
 * builds the views through initToolbar, then calls loadSubWorkers. loadSubWorkers fetches a
 * WorkersGather, which buildWorkerItems flattens into header and worker rows for
 * SingleTurnAdapter. Tapping a worker opens showTransferDialog or showConfirmTransferDialog,
 * chosen by isTimall and the flag, isDeadline and isSignSuccessful fields. Confirming calls
 * transferOrder, which posts a TurnOrderEvent or an OrderDialogEvent on EventBus and then
 * finishes. The recovery text, visible only when isTurn is set, leads through a dialog to
 * recycleOrder.
 */
package com.e1858.building.user_info;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.e1858.building.AppConstants;
import com.e1858.building.MjmhApp;
import com.e1858.building.R;
import com.e1858.building.base.BaseActivity;
import com.e1858.building.base.DefaultLoadMoreView;
import com.e1858.building.data.bean.WorkerInfos;
import com.e1858.building.data.bean.WorkersGather;
import com.e1858.building.event.OrderDialogEvent;
import com.e1858.building.event.TurnOrderEvent;
import com.e1858.building.network.DataExtractFunc1;
import com.e1858.building.network.api.OrderApi;
import com.e1858.building.network.packet.GetOrderInfoReqPacket;
import com.e1858.building.network.packet.RecycleOrderInfoReqPacket;
import com.e1858.building.network.packet.TurnOrderToOthReqPacket;
import com.e1858.building.utils.ApiTransformers;
import com.e1858.building.utils.CollectionUtils;
import com.e1858.building.utils.ProgressSubscriber;
import com.e1858.building.utils.ToastUtils;
import com.e1858.building.widget.CustomDialog;
import com.e1858.building.widget.RecycleViewDivider;
import com.e1858.building.widget.StringUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 分单的员工列表
 */
public class SelectSubWorkerActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.ib_finish_back)
    ImageButton mReturn;
    @BindView(R.id.tv_worker_manager_title)
    TextView mTvWorkerTitle;
    @BindView(R.id.tv_recovery_order)
    TextView mRecoveryOrder;
    @BindView(R.id.search_button)
    Button mSearchBtn;
    @BindView(R.id.et_search)
    EditText mEtEditor;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.rv_worker_manager_list)
    RecyclerView mRvWorkerlist;

    /**
     * Created in initRecyclerView. loadSubWorkers and the search watcher both use it, so
     * initToolbar must run before the first load, as onCreate does.
     */
    private SingleTurnAdapter adapter;
    /**
     * Set once in onCreate from the Intent extras. Together they choose which dialog a tap opens
     * and which event a successful transfer posts.
     */
    private boolean isTurn, flag, isDeadline, isSignSuccessful, isTimall;
    private int isInside, orderStatus;
    private OrderApi orderApi;
    /**
     * lastWorkerName and lastWorkerMobile come from the lastYuYue extras. They fill the
     * confirmation texts and the OrderDialogEvent, and are null when those extras are absent.
     */
    private String orderId, lastWorkerName, lastWorkerMobile;

    /**
     * Flattens the two worker groups into one list: each non-empty group adds a type 1 header row,
     * then one type 2 row per worker. An empty or null group adds nothing. For example, 2 fit
     * workers and 0 other workers give [header, worker, worker], and two empty groups give an
     * empty list, so the adapter's empty view shows.
     */
    private

    List<WorkerListItem> buildWorkerItems(WorkersGather workersGather) {
        List<WorkerListItem> result = new ArrayList<>();
        if (!CollectionUtils.isEmpty(workersGather.getFitWorkers())) {
            result.add(new WorkerListItem(1, "地区工种符合的工人"));
            for (WorkerInfos workerInfos : workersGather.getFitWorkers()) {
                result.add(new WorkerListItem(2, workerInfos));
            }
        }
        if (!CollectionUtils.isEmpty(workersGather.getOtherWorkers())) {
            result.add(new WorkerListItem(1, "其他工人"));
            for (WorkerInfos workerInfos : workersGather.getOtherWorkers()) {
                result.add(new WorkerListItem(2, workerInfos));
            }
        }
        return result;
    }

    /**
     * The extra keys written here must match the ones onCreate reads. If "orderID" is missing,
     * onCreate finishes at once.
     */
    public static void start(Context context, String orderId, boolean isTurn, int isInside, boolean flag, boolean isDeadline, boolean isSignSuccessful, String lastYuYueWorkerName, String lastYuYueWorkerMobile, int orderStatus, boolean isTimall) {
        Intent intent = new Intent(context, SelectSubWorkerActivity.class);
        intent.putExtra("orderID", orderId);
        intent.putExtra("isTurn", isTurn);
        intent.putExtra("isInside", isInside);
        intent.putExtra("flag", flag);
        intent.putExtra("deadline", isDeadline);
        intent.putExtra("signSuccessful", isSignSuccessful);
        intent.putExtra("lastYuYueWorkerName", lastYuYueWorkerName);
        intent.putExtra("lastYuYueWorkerMobile", lastYuYueWorkerMobile);
        intent.putExtra("orderStatus", orderStatus);
        intent.putExtra("isTimall", isTimall);
        context.startActivity(intent);
    }

    /**
     * Reached from onClick for a Tmall order when flag, isDeadline or isSignSuccessful is set.
     * Only the sure button acts here: it recycles with directRecycle true, so only a toast follows
     * on success.
     */
    private void showRecoverySuccessDialog(String lastYuYueWorkerName, String lastYuYueWorkerMobile) {
        CustomDialog mDialog = new CustomDialog(this, R.layout.dialog_custum_recovery_successful, new int[]{R.id.dialog_back, R.id.dialog_sure});
        mDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(CustomDialog dialog, View view) {
                switch (view.getId()) {
                    case R.id.dialog_sure:
                        recycleOrder(true);
                        break;
                }
            }
        });
        mDialog.show();
        TextView recoveryOrder = (TextView) mDialog.findViewById(R.id.tv_recovery_order);
        String operation = "回收";
        // The format arguments are the operation word, then the worker name, then the mobile
        // number.
        recoveryOrder.setText(getResources().getString(R.string.confirm_transfer_order_01, operation, lastYuYueWorkerName, lastYuYueWorkerMobile));
    }

    /**
     * Sends the transfer or reassign request, then picks the event to post from directTurn,
     * orderStatus, the flags and the server's boolean.
     */
    private void transferOrder(String workerID, String workerName, int option, boolean directTurn) {
        TurnOrderToOthReqPacket reqPacket = new TurnOrderToOthReqPacket.Builder()
                .orderID(orderId)
                .workerID(workerID)
                .option(option)//0:直接转单  1：改派请求
                .tmallSignState(isSignSuccessful)
                .build();
        addSubscription(orderApi.workerTurnOrder(reqPacket)
                .flatMap(new DataExtractFunc1<Boolean>())
                .compose(ApiTransformers.schedulerTransformer())
                .subscribe(new ProgressSubscriber<Boolean>(this, true) {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        setLoading(false);
                        // Direct turns come from the non-Tmall dialog or the confirm dialog. They
                        // post TurnOrderEvent whatever the server returned.
                        if (directTurn) {
                            EventBus.getDefault().post(new TurnOrderEvent(workerName, isTurn, isInside));
                        } else if (orderStatus == AppConstants.ResultCode.CODE_4
                                || orderStatus == AppConstants.ResultCode.CODE_17) {
                            if (!flag) {
                                EventBus.getDefault().post(new TurnOrderEvent(workerName, isTurn, isInside));
                            }
                        } else {
                            // For example, with flag, isDeadline and isSignSuccessful all false
                            // and the server returning true, the else branch posts TurnOrderEvent.
                            // If any of those is true, or the server returns false,
                            // OrderDialogEvent is posted instead.
                            if (flag || isDeadline || isSignSuccessful || !aBoolean) {
                                EventBus.getDefault().post(new OrderDialogEvent(isInside, isTurn, lastWorkerName, lastWorkerMobile));
                            } else {
                                EventBus.getDefault().post(new TurnOrderEvent(workerName, isTurn, isInside));
                            }
                        }
                        // Runs after every successful response. The error path below does not
                        // finish, so the list stays open for another try.
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        setLoading(false);
                    }
                }));
    }

    /**
     * Shown only by recycleOrder when directRecycle is false. Its one sure button does nothing
     * beyond what CustomDialog does on a click.
     */
    private void showTransferSuccessDialog(String operation, String lastYuYueWorkerName, String lastYuYueWorkerMobile) {
        CustomDialog mDialog = new CustomDialog(this, R.layout.dialog_custum_transfer_successful, new int[]{R.id.dialog_sure});
        mDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(CustomDialog dialog, View view) {
                switch (view.getId()) {
                    case R.id.dialog_sure:
                        break;
                }
            }
        });
        mDialog.show();
        TextView topic = (TextView) mDialog.findViewById(R.id.tv_topic);
        topic.setText(getResources().getString(R.string.confirm_transfer_successful_topic, operation));

        TextView dialogContent = (TextView) mDialog.findViewById(R.id.tv_transfer_successful);
        dialogContent.setText(getResources().getString(R.string.confirm_transfer_successful, operation, lastYuYueWorkerName, lastYuYueWorkerMobile));

    }

    /**
     * An empty orderId returns without a request, so the list keeps whatever it shows. onRefresh
     * also calls this method.
     */
    private void loadSubWorkers(String orderId) {
        if (StringUtils.isEmpty(orderId)) {
            return;
        }
        GetOrderInfoReqPacket reqPacket = new GetOrderInfoReqPacket(orderId);
        addSubscription(orderApi.obtainSubWorkers(reqPacket)
                .flatMap(new DataExtractFunc1<WorkersGather>())
                .compose(ApiTransformers.schedulerTransformer())
                .subscribe(new ProgressSubscriber<WorkersGather>(this, true) {
                    @Override
                    public void onNext(WorkersGather workersGather) {
                        setLoading(false);
                        // Replaces the whole adapter list with freshly built rows.
                        adapter.setNewData(buildWorkerItems(workersGather));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        setLoading(false);
                    }
                }));
    }

    /**
     * Used for Tmall orders when flag, isDeadline or isSignSuccessful is set. Confirming calls
     * transferOrder with directTurn true, so a TurnOrderEvent follows on success.
     */
    private void showConfirmTransferDialog(String workerId, String workerName, int option) {
        CustomDialog mDialog = new CustomDialog(this, R.layout.dialog_custum_confirm_transfer,
                new int[]{R.id.dialog_sure, R.id.dialog_back});
        mDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(CustomDialog dialog, View view) {
                switch (view.getId()) {
                    case R.id.dialog_sure:
                        transferOrder(workerId, workerName, option, true);
                        break;
                }
            }
        });
        mDialog.show();
        // The two branches differ only in the operation word passed to the two format strings.
        if (isTurn) {
            TextView transferToOther = (TextView) mDialog.findViewById(R.id.tv_transfer_to_other);
            String operation = "改派";
            transferToOther.setText(getResources().getString(R.string.confirm_transfer_order_01, operation, lastWorkerName, lastWorkerMobile));
            TextView transferDes = (TextView) mDialog.findViewById(R.id.tv_transfer_des);
            transferDes.setText(getResources().getString(R.string.confirm_transfer_order_02, operation));
        } else {
            TextView transferToOther = (TextView) mDialog.findViewById(R.id.tv_transfer_to_other);
            String operation = "转单";
            transferToOther.setText(getResources().getString(R.string.confirm_transfer_order_01, operation, lastWorkerName, lastWorkerMobile));
            TextView transferDes = (TextView) mDialog.findViewById(R.id.tv_transfer_des);
            transferDes.setText(getResources().getString(R.string.confirm_transfer_order_02, operation));
        }
    }

    /**
     * With directRecycle true, success only shows a toast. With false, used for Tmall orders from
     * showProgress, the success dialog shows when any flag is set or the server returns false, and
     * otherwise the toast shows. This method never finishes the activity.
     */
    private void recycleOrder(boolean directRecycle) {
        addSubscription(orderApi.recyclingOrder(new RecycleOrderInfoReqPacket(orderId, isSignSuccessful))
                .flatMap(new DataExtractFunc1<Boolean>())
                .compose(ApiTransformers.schedulerTransformer())
                .subscribe(new ProgressSubscriber<Boolean>(this, true) {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        setLoading(false);
                        if (directRecycle) {
                            ToastUtils.showToast(SelectSubWorkerActivity.this, "订单回收成功");
                        } else {
                            if (flag || isDeadline || isSignSuccessful || !aBoolean) {
                                showTransferSuccessDialog("回收", lastWorkerName, lastWorkerMobile);
                            } else {
                                ToastUtils.showToast(SelectSubWorkerActivity.this, "订单回收成功");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        setLoading(false);
                    }
                }));
    }

    /**
     * Hides the action bar; the layout supplies its own back button and title.
     */
    private void initActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    /**
     * The activity itself is the listener, so pulling down reloads through onRefresh.
     */
    private void initRefreshLayout() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.primary_color, R.color.secondary_color_red, R.color.secondary_color_green);
    }

    /**
     * Sets up a vertical list with a divider, starts the adapter empty so the empty view shows
     * until data arrives, and handles row taps.
     */
    private void initRecyclerView() {
        mRvWorkerlist.setLayoutManager(new LinearLayoutManager(this));
        int divider = ContextCompat.getColor(this, R.color.divider_4);
        mRvWorkerlist.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 2, divider));
        adapter = new SingleTurnAdapter(Collections.emptyList());
        adapter.openLoadAnimation();
        // Inflated against the list's parent for layout params but not attached, because the
        // adapter places the empty view itself.
        View mEmptyView = LayoutInflater.from(this).inflate(R.layout.default_empty_view3, (ViewGroup) mRvWorkerlist.getParent(), false);
        adapter.setLoadMoreView(new DefaultLoadMoreView());
        adapter.setEmptyView(mEmptyView);
        mRvWorkerlist.setAdapter(adapter);

        mRvWorkerlist.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Section headers carry no worker and cannot be selected
                if (((WorkerListItem) adapter.getData().get(position)).getWorkerInfos() == null) {
                    return;
                }
                // Clears every worker's mark first so only the tapped worker stays selected.
                // Header rows have null infos and are skipped.
                for (WorkerListItem item : (List<WorkerListItem>) adapter.getData()) {
                    WorkerInfos infos = item.getWorkerInfos();
                    if (infos != null) {
                        infos.setSelected(false);
                    }
                }
                ((WorkerListItem) adapter.getData().get(position)).getWorkerInfos().setSelected(true);
                // Redraws all rows, because convert reads isSelected to set each checkbox.
                adapter.notifyDataSetChanged();
                WorkerInfos info = ((WorkerListItem) adapter.getData().get(position)).getWorkerInfos();
                // Tmall with none of flag, isDeadline or isSignSuccessful opens
                // showTransferDialog, which for Tmall passes directTurn false. Tmall with any of
                // them opens showConfirmTransferDialog. Non-Tmall always opens showTransferDialog.
                // In every case option is 1 when isTurn is set and 0 otherwise.
                if (isTimall) {
                    if (!flag && !isDeadline && !isSignSuccessful) {
                        if (isTurn) {
                            showTransferDialog(info.getUserID(), info.getWorkerName(), 1);
                        } else {
                            showTransferDialog(info.getUserID(), info.getWorkerName(), 0);
                        }
                    } else {
                        if (isTurn) {
                            showConfirmTransferDialog(info.getUserID(), info.getWorkerName(), 1);
                        } else {
                            showConfirmTransferDialog(info.getUserID(), info.getWorkerName(), 0);
                        }
                    }
                } else {
                    if (isTurn) {
                        showTransferDialog(info.getUserID(), info.getWorkerName(), 1);
                    } else {
                        showTransferDialog(info.getUserID(), info.getWorkerName(), 0);
                    }
                }

            }
        });

    }

    /**
     * Asks the user to confirm the chosen worker. The label and operation word switch between
     * reassign and transfer wording by isTurn.
     */
    public void showTransferDialog(final String workerId, final String workerName, final int option) {
        CustomDialog mDialog = new CustomDialog(SelectSubWorkerActivity.this, R.layout.dialog_custum_transfer_order, new int[]{R.id.dialog_sure, R.id.dialog_back});
        mDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(CustomDialog dialog, View view) {
                switch (view.getId()) {
                    case R.id.dialog_sure:
                        // For Tmall orders directTurn is false, so transferOrder's status and flag
                        // checks decide which event is posted.
                        if (isTimall) {
                            transferOrder(workerId, workerName, option, false);
                        } else {
                            transferOrder(workerId, workerName, option, true);
                        }
                        break;
                }
            }
        });
        mDialog.show();
        if (isTurn) {
            TextView labelTitle = (TextView) mDialog.findViewById(R.id.tv_label_title);
            labelTitle.setText("改派给：");
        } else {
            TextView labelTitle = (TextView) mDialog.findViewById(R.id.tv_label_title);
            labelTitle.setText("转单给：");
        }
        TextView transferName = (TextView) mDialog.findViewById(R.id.tv_transfer_name);
        transferName.setText(getResources().getString(R.string.dialog_transfer_worker_name, workerName));
        TextView reassignment = (TextView) mDialog.findViewById(R.id.tv_confirm_call_time);
        String operation = isTurn ? "改派" : "转单";
        reassignment.setText(getResources().getString(R.string.dialog_reassignment_worker_title, operation));
    }

    /**
     * Order matters: initRecyclerView creates the adapter that the text watcher added by
     * dismissProgress filters on each edit.
     */
    public void initToolbar() {
        initActionBar();
        initRefreshLayout();
        initRecyclerView();
        dismissProgress();
        // The recovery entry appears only in reassign mode.
        if (isTurn) {
            mRecoveryOrder.setVisibility(View.VISIBLE);
        } else {
            mRecoveryOrder.setVisibility(View.GONE);
        }
    }

    /**
     * Attaches a watcher that filters the list on every text change, by worker name or phone
     * substring. The search button itself has no action in onClick.
     */
    public void dismissProgress() {
        mEtEditor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Confirmation dialog for recycling. Tmall orders recycle with directRecycle false so the
     * outcome can show a dialog; other orders only get a toast.
     */
    public void showProgress() {
        CustomDialog mDialog = new CustomDialog(this, R.layout.dialog_custum_recycling_order, new int[]{R.id.dialog_sure, R.id.dialog_back});
        mDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(CustomDialog dialog, View view) {
                switch (view.getId()) {
                    case R.id.dialog_sure:
                        if (isTimall) {
                            recycleOrder(false);
                        } else {
                            recycleOrder(true);
                        }
                        break;
                }
            }
        });
        mDialog.show();
    }


    /**
     * The search_button id falls to the default branch and does nothing.
     */
    @OnClick({R.id.ib_finish_back, R.id.tv_recovery_order, R.id.search_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_finish_back:
                finish();
                break;
            case R.id.tv_recovery_order:
                // A Tmall order with any of flag, isDeadline or isSignSuccessful goes straight to
                // the recovery dialog that recycles on confirm. Every other case goes through
                // showProgress.
                if (isTimall) {
                    if (flag || isDeadline || isSignSuccessful) {
                        showRecoverySuccessDialog(lastWorkerName, lastWorkerMobile);
                    } else {
                        showProgress();
                    }
                } else {
                    showProgress();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_sub_worker);
        // orderApi must be set before loadSubWorkers runs below.
        orderApi = MjmhApp.getAppComponent(activity).getOrderApi();
        Intent intent = getIntent();
        // Without an orderID the activity finishes without building any views or loading data.
        if (intent != null && intent.hasExtra("orderID")) {
            orderId = intent.getStringExtra("orderID");
            isTurn = intent.getBooleanExtra("isTurn", false);
            isInside = intent.getIntExtra("isInside", 0);
            flag = intent.getBooleanExtra("flag", false);
            isDeadline = intent.getBooleanExtra("deadline", false);
            isSignSuccessful = intent.getBooleanExtra("signSuccessful", false);
            lastWorkerName = intent.getStringExtra("lastYuYueWorkerName");
            lastWorkerMobile = intent.getStringExtra("lastYuYueWorkerMobile");
            // An absent orderStatus defaults to 0, which matches neither CODE_4 nor CODE_17 only
            // if those constants are non-zero.
            orderStatus = intent.getIntExtra("orderStatus", 0);
            isTimall = intent.getBooleanExtra("isTimall", false);
            initToolbar();
            loadSubWorkers(orderId);
        } else {
            finish();
        }
    }

    /**
     * The pull-to-refresh gesture refetches the worker list for the same order.
     */
    @Override
    public void onRefresh() {
        loadSubWorkers(orderId);
    }
}
