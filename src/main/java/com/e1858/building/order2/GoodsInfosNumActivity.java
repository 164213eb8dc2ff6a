/*
 * Lets the user edit the remaining counts of an order's goods and submit the changes. start passes
 * the goods list and order ID as extras, and onCreate reads them, fills the RecyclerView through
 * GoodsInfosNumAdapter and fetches OrderApi. Choosing the save menu item collects the adapter's
 * revised goods and asks for confirmation in a dialog before adjustGoodsNum sends them. The
 * response updates each goods item and is returned as the activity result. The single Rx
 * subscription is cancelled on destroy or when a new request replaces it.
 */
package com.e1858.building.order2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.e1858.building.MjmhApp;
import com.e1858.building.R;
import com.e1858.building.base.BaseActivity;
import com.e1858.building.data.bean.AdjustResultDTO;
import com.e1858.building.data.bean.GoodInfos;
import com.e1858.building.data.bean.RevisedGoodsInfo;
import com.e1858.building.network.api.OrderApi;
import com.e1858.building.network.packet.AdjustGoodsNumReqPacket;
import com.e1858.building.order2.adapter.GoodsInfosNumAdapter;
import com.e1858.building.utils.ApiTransformers;
import com.e1858.building.utils.CollectionUtils;
import com.e1858.building.utils.ProgressSubscriber;

import rx.Subscription;

import java.util.ArrayList;
import java.util.List;

public class GoodsInfosNumActivity extends BaseActivity {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    /**
     * The adapter is given this list, and the response handler updates its items in place before
     * returning it as the result.
     */
    private ArrayList<GoodInfos> goodsInfos;
    private GoodsInfosNumAdapter adapter;
    private String orderId;
    private Subscription subscription;
    private OrderApi orderApi;

    /**
     * Opens the screen for adjusting the remaining goods counts of an order;
     * the updated goods list is returned as the activity result.
     */
    public static void start(Activity activity, ArrayList<GoodInfos> goodsInfos, String orderId) {
        Intent intent = new Intent(activity, GoodsInfosNumActivity.class);
        intent.putExtra("goodsInfo", goodsInfos);
        intent.putExtra("orderID", orderId);
        // startActivityForResult delivers the result, carrying the goodsInfo extra set by the
        // response handler, to the caller's onActivityResult under this request code.
        activity.startActivityForResult(intent, 16384);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adjust_goods_num);
        Intent intent = getIntent();
        // Without the goods extra the screen closes at once and the rest of setup is skipped.
        if (intent == null || !intent.hasExtra("goodsInfo")) {
            finish();
        } else {
            // The unchecked cast relies on start having stored an ArrayList of GoodInfos under
            // this key.
            goodsInfos = (ArrayList<GoodInfos>) intent.getSerializableExtra("goodsInfo");
            orderId = intent.getStringExtra("orderID");
            initToolbar();
            orderApi = MjmhApp.getAppComponent(activity).getOrderApi();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.save_btn_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops a pending request from calling back into the destroyed activity.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean cosume;
        // The save item is consumed here; every other item goes to the superclass.
        if (item.getItemId() == R.id.action_save) {
            cosume = true;
            dismissProgress();
        } else {
            cosume = super.onOptionsItemSelected(item);
        }
        return cosume;
    }

    /**
     * Gives the RecyclerView a vertical linear layout and an adapter built from goodsInfos, so it
     * must run after goodsInfos has been read.
     */
    private void initToolbar() {
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setHasFixedSize(true);
        adapter = new GoodsInfosNumAdapter(goodsInfos);
        mRecyclerView.setAdapter(adapter);
    }

    private void dismissProgress() {
        // An empty revised list means no count was changed, so only a toast is shown and no
        // request is sent.
        final List<RevisedGoodsInfo> revisedGoods = adapter.getRevisedGoods();
        if (CollectionUtils.isEmpty(revisedGoods)) {
            showToast("您还没有做任何修改");
        } else {
            // The dialog lists the revised items. Only its positive button sends them; the
            // negative button has no callback and just closes the dialog.
            new MaterialDialog.Builder(this)
                    .title("请确认修改")
                    .items(revisedGoods)
                    .positiveText(R.string.confirm)
                    .negativeText("重新修改")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            adjustGoodsNum(revisedGoods);
                        }
                    })
                    .show();
        }
    }

    private void adjustGoodsNum(List<RevisedGoodsInfo> revisedGoods) {
        // The request carries the order ID and only the revised goods. ApiTransformers unwraps the
        // response data and applies the threading.
        AdjustGoodsNumReqPacket reqPacket = new AdjustGoodsNumReqPacket.Builder()
                .orderID(orderId)
                .remainGoods(revisedGoods)
                .build();
        // Only one subscription is held. An earlier one is unsubscribed before the field is
        // replaced by the new request.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        subscription = orderApi.AdjustGoodsNum(reqPacket)
                .compose(ApiTransformers.responseData())
                .compose(ApiTransformers.schedulerTransformer())
                .subscribe(new ProgressSubscriber<AdjustResultDTO>(activity) {
                    @Override
                    public void onNext(AdjustResultDTO dto) {
                        String message = dto.getMessage();
                        if (!TextUtils.isEmpty(message)) {
                            showToast(message);
                        }
                        // Each result is matched by ID against every goods item, and its success
                        // flag and remainder count are copied onto the matches. isAllSuccess is
                        // ANDed over the results, so results [ok, failed] give false. With no
                        // results the flag stays true and the screen closes.
                        boolean isAllSuccess = true;
                        List<AdjustResultDTO.Result> results = dto.getResults();
                        for (AdjustResultDTO.Result result : results) {
                            for (GoodInfos info : goodsInfos) {
                                if (info.getID().equals(result.ID)) {
                                    info.setConfirmedNum(result.isSuccessful);
                                    info.setRemainderCount(result.remainderCount);
                                }
                            }

                            isAllSuccess   &= result.isSuccessful;
                        }
                        // The result is set before branching, so the updated list reaches the
                        // caller whether the screen finishes now or the user leaves later.
                        Intent intent=new Intent();
                        intent.putExtra("goodsInfo",goodsInfos);
                        setResult(RESULT_OK,intent);
                        if (isAllSuccess){
                            showToast("商品剩余数量确认成功");
                            finish();
                        }else {
                            // On partial failure the screen stays open and the adapter is
                            // refreshed with the updated items so they can be revised again.
                            adapter.setGoodsInfos(goodsInfos);
                        }
                    }
                });
    }

}
