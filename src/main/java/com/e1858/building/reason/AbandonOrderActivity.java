/*
 * Lets the user give up an order. It fetches the give-up causes for the type passed at launch,
 * shows them as a selectable list, and after confirmation sends the order id with the chosen or
 * typed cause. start puts the id and type in the intent and keeps the launching context; onCreate
 * reads them or finishes at once, and onResume reloads the causes. Picking "其他" shows a text box
 * whose content becomes the cause. On success this screen closes, and so does the launcher if it
 * is one of two order detail screens.
 */
package com.e1858.building.reason;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.e1858.building.MjmhApp;
import com.e1858.building.R;
import com.e1858.building.base.BaseActivity;
import com.e1858.building.network.DataExtractFunc1;
import com.e1858.building.network.api.OrderApi;
import com.e1858.building.network.packet.FetchCausesReqPacket;
import com.e1858.building.network.packet.GiveUpOrderReqPacket;
import com.e1858.building.order2.NoVisitedOrderDetailsActivity;
import com.e1858.building.order2.NoWriteOffOrderDetailsActivity;
import com.e1858.building.utils.ProgressSubscriber;
import com.e1858.building.widget.CustomDialog;
import com.e1858.building.widget.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 放弃订单
 */
public class AbandonOrderActivity extends BaseActivity {
    Toolbar toolbar;
    TextView toolbarTitle;
    private int giveUpType;
    private String orderId;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    SelectAdapter adapter;
    @BindView(R.id.tv_cancle)
    TextView mCancle;
    @BindView(R.id.tv_post)
    TextView mUpload;
    @BindView(R.id.et_give_up_reason)
    EditText mGiveUpReson;
    /**
     * Text of the last picked list item. showReasons never resets it, so it survives a reload of
     * the list.
     */
    private String selectedReason;
    /**
     * The context from the last start call; giveUpOrder closes it after success when it is one of
     * the two detail screens. If this screen was opened some other way it stays null, instanceof
     * fails, and nothing else is closed.
     */
    private static Context launchContext;


    public static void start(Context context, String orderId, int giveUpType) {
        launchContext = context;
        Intent intent = new Intent(context, AbandonOrderActivity.class);
        intent.putExtra("orderID", orderId);
        intent.putExtra("giveUpType", giveUpType);
        context.startActivity(intent);
    }

    /**
     * Runs on every successful fetch, so each load builds a new layout manager and adapter and
     * replaces the list on screen.
     */
    private void showReasons(List<CauseItem> reasons) {
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SelectAdapter(reasons);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemSelectListener(new SelectAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelected(int indexInData, String reason) {
                selectedReason = reason;
                // Only the exact text "其他" shows the input box. Any other pick hides it again, but
                // text already typed stays in the box.
                if ("其他".equals(selectedReason)) {
                    mGiveUpReson.setVisibility(View.VISIBLE);
                } else {
                    mGiveUpReson.setVisibility(View.GONE);
                }
            }
        });
    }

    private OrderApi orderApi;

    /**
     * Keeps the server's order and wraps each cause as a CauseItem with false; an empty list gives
     * an empty adapter.
     */
    private List<CauseItem> toCauseItems(List<String> causes) {
        ArrayList<CauseItem> items = new ArrayList<>();

        for (int i = 0; i < causes.size(); i++) {
            items.add(new CauseItem(causes.get(i), false));
        }

        return items;
    }

    private void loadCauses(int pagetype) {
        // The fetch runs on an io thread and the result arrives on the main thread, where
        // showReasons changes views. It is called from both onCreate and onResume, so the list is
        // requested at launch and again on each return to the screen.
        addSubscription(orderApi.fetchCauseList(new FetchCausesReqPacket(pagetype))
                .flatMap(new DataExtractFunc1<List<String>>())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<List<String>>(activity) {
                    @Override
                    public void onNext(List<String> causes) {
                        showReasons(toCauseItems(causes));
                    }
                }));
    }

    private CustomDialog confirmDialog;

    /**
     * Only dialog_sure sends the request, with the reason this dialog was shown for.
     */
    private void showConfirmDialog(final String selectedCause) {
        // Every valid post tap builds a new dialog and stores it in confirmDialog, replacing the
        // earlier one.
        confirmDialog = new CustomDialog(this, R.layout.dialog_custum_refuse, new int[]{R.id.dialog_back, R.id.dialog_sure});
        confirmDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(CustomDialog dialog, View view) {
                // dialog_back falls to default and sends nothing.
                switch (view.getId()) {
                    case R.id.dialog_sure:
                        //发放弃订单请求
                        giveUpOrder(selectedCause);
                        break;
                    default:
                        break;
                }
            }
        });
        confirmDialog.show();
    }

    private void giveUpOrder(String reason) {
        GiveUpOrderReqPacket packet = new GiveUpOrderReqPacket.Builder().orderID(orderId).cancelCauses(reason).build();
        addSubscription(orderApi.giveUpOrder(packet)
                .flatMap(new DataExtractFunc1<Void>())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<Void>(activity) {
                    @Override
                    public void onNext(Void aVoid) {
                        // This screen finishes first, then the launcher if it is a detail screen
                        // of the order just given up, so neither is left behind.
                        showToast((CharSequence) "放弃订单成功");
                        finish();
                        if (launchContext instanceof NoWriteOffOrderDetailsActivity) {
                            ((NoWriteOffOrderDetailsActivity) launchContext).finish();
                        }
                        if (launchContext instanceof NoVisitedOrderDetailsActivity) {
                            ((NoVisitedOrderDetailsActivity) launchContext).finish();
                        }
                    }
                }));
    }


    private void dismissProgress() {
        // Makes the layout's toolbar the action bar. The built-in title is blanked, the TextView
        // inside the toolbar shows the screen name, and the up arrow uses a custom icon.
        toolbar = (Toolbar) findViewById(R.id.mj_school_toolbar);
        toolbarTitle = (TextView) toolbar.findViewById(R.id.tv_toolbar_title);
        if (toolbar != null) {
            toolbar.setTitle("");
            toolbarTitle.setText("放弃订单");
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationIcon(R.drawable.ic_jiantou_hui);
        }
    }

    @OnClick({R.id.tv_cancle, R.id.tv_post})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancle:
                finish();
                break;
            case R.id.tv_post:
                // With 其他 chosen, the text typed at this tap is the reason; selectedReason stays 其他.
                if ("其他".equals(selectedReason)) {
                    String typedReason = mGiveUpReson.getText().toString();
                    //放弃原因未输入
                    if (StringUtils.isEmpty(typedReason)) {
                        Toast.makeText(this, "请输入放弃原因。", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    //原因正常
                    showConfirmDialog(typedReason);
                } else {
                    //未选原因
                    if (StringUtils.isEmpty(selectedReason)) {
                        Toast.makeText(this, "请选择放弃原因。", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        showConfirmDialog(selectedReason);
                    }
                }
                break;
            default:
                break;
        }

    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_abandon_order);
        orderApi = MjmhApp.getAppComponent(activity).getOrderApi();
        dismissProgress();
        Intent intent = getIntent();
        // Without an order id there is nothing to give up, so the screen closes before any fetch.
        if (intent != null && intent.hasExtra("orderID")) {
            orderId = intent.getStringExtra("orderID");
            // A missing type becomes -1, and that value is still sent as the page type.
            giveUpType = intent.getIntExtra("giveUpType", -1);
            loadCauses(giveUpType);
        } else {
            finish();
        }

    }

    @Override protected void onResume() {
        super.onResume();
        // Reloads on every resume. selectedReason is not cleared, so an earlier pick still counts
        // for post even though the list is built anew.
        loadCauses(giveUpType);
    }
}
