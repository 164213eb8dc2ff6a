/*
 * Lets the user revise the remaining quantities of an order's goods and submit them for
 * confirmation. start puts the goods list and order ID in the intent, and onCreate reads them back
 * and builds the list adapter. The save menu item collects the adapter's revised entries, shows
 * them in a confirmation dialog and sends them. The server's per-item results are written back
 * into goodsInfoList, which is returned to the caller as the activity result and, after a partial
 * failure, shown again so failed items can be corrected.
 */
package com.e1858.building.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.DialogAction;
import com.e1858.building.MjmhApp;
import com.e1858.building.R;
import com.e1858.building.base.BaseActivity;
import com.e1858.building.data.bean.AdjustResultDTO;
import com.e1858.building.data.bean.GoodsInfoPO;
import com.e1858.building.data.bean.RevisedGoodsInfo;
import com.e1858.building.network.api.OrderApi;
import com.e1858.building.network.packet.AdjustGoodsNumReqPacket;
import com.e1858.building.order.adapter.AdjustGoodsNumAdapter;
import com.e1858.building.utils.ApiTransformers;
import com.e1858.building.utils.CollectionUtils;
import com.e1858.building.utils.ProgressSubscriber;

import rx.Subscription;

import java.util.ArrayList;
import java.util.List;

public class AdjustGoodsNumActivity extends BaseActivity {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private ArrayList<GoodsInfoPO> goodsInfoList;
    private AdjustGoodsNumAdapter adapter;
    private String orderId;
    private Subscription adjustRequest;
    private OrderApi orderApi;

    /**
     * Starts for a result with request code 16384, so the caller's onActivityResult should match
     * that code and read the updated list back under the same goodsInfo key.
     */
    public static void start(Activity activity, ArrayList<GoodsInfoPO> goodsInfoList, String orderID) {
        Intent intent = new Intent(activity, AdjustGoodsNumActivity.class);
        intent.putParcelableArrayListExtra("goodsInfo", goodsInfoList);
        intent.putExtra("orderID", orderID);
        activity.startActivityForResult(intent, 16384);
    }

    private void submitAdjust(List<RevisedGoodsInfo> revisedGoods) {
        AdjustGoodsNumReqPacket packet = new AdjustGoodsNumReqPacket.Builder()
                .orderID(orderId)
                .remainGoods(revisedGoods)
                .build();
        // Cancels a submission that is still running before starting a new one, so only the latest
        // response updates the list.
        if (adjustRequest != null && !adjustRequest.isUnsubscribed()) {
            adjustRequest.unsubscribe();
        }
        adjustRequest = orderApi.AdjustGoodsNum(packet).compose(ApiTransformers.<AdjustResultDTO>responseData())
                .compose(ApiTransformers.<AdjustResultDTO>schedulerTransformer()).subscribe(new ProgressSubscriber<AdjustResultDTO>(activity) {
                    @Override
                    public void onNext(AdjustResultDTO adjustResultDTO) {
                        String message = adjustResultDTO.getMessage();
                        if (!TextUtils.isEmpty(message)) {
                            showToast(message);
                        }
                        boolean allSuccess = true;
                        // Each result is matched to goods by ID with a nested scan, and every
                        // goods entry with that ID is updated. allSuccess ANDs all the flags, so
                        // one failed item makes it false; an empty result list leaves it true and
                        // the screen closes.
                        for (AdjustResultDTO.Result result : adjustResultDTO.getResults()) {
                            for (GoodsInfoPO infoPO : goodsInfoList) {
                                if (infoPO.getID().equals(result.ID)) {
                                    infoPO.confirmedNum(result.isSuccessful);
                                    infoPO.setRemainderCount(result.remainderCount);
                                }
                            }
                            allSuccess &= result.isSuccessful;
                        }
                        Intent intent = new Intent();
                        intent.putParcelableArrayListExtra("goodsInfo", goodsInfoList);
                        // -1 is RESULT_OK. The result is set before the branch, so after a partial
                        // failure the caller still receives the updated list if the user leaves
                        // with back.
                        setResult(-1, intent);
                        if (allSuccess) {
                            showToast("商品剩余数量确认成功");
                            finish();
                        } else {
                            // On partial failure the screen stays open, and the adapter is
                            // refreshed with the new confirmation states and remainder counts.
                            adapter.setGoods(goodsInfoList);
                        }
                    }
                });
    }

    /**
     * Sets up the vertical RecyclerView with an adapter over goodsInfoList. It must run after
     * onCreate has read that list from the intent.
     */
    private void initToolbar() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        adapter = new AdjustGoodsNumAdapter(goodsInfoList);
        mRecyclerView.setAdapter(adapter);
    }

    private void dismissProgress() {
        // Only the entries the adapter reports as revised are submitted. If there are none, a
        // no-changes toast is shown and nothing is sent.
        final List<RevisedGoodsInfo> revisedGoods = adapter.getRevisedGoods();
        if (CollectionUtils.isEmpty(revisedGoods)) {
            showToast("您还没有做任何修改");
            return;
        }
        // The revised entries are listed as dialog items for review. The negative button has no
        // callback, so it just closes the dialog and editing continues. The positive button
        // submits the same captured list.
        new MaterialDialog.Builder(this).title("请确认修改")
                .items(revisedGoods).positiveText(R.string.confirm)
                .negativeText("重新修改")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        submitAdjust(revisedGoods);
                    }
                })
                .show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adjust_goods_num);
        Intent intent = getIntent();
        // Without the goods extra there is nothing to edit, so the activity closes before any view
        // setup.
        if (intent == null || !intent.hasExtra("goodsInfo")) {
            finish();
            return;
        }
        goodsInfoList = intent.getParcelableArrayListExtra("goodsInfo");
        orderId = intent.getStringExtra("orderID");
        initToolbar();
        orderApi = MjmhApp.getAppComponent(activity).getOrderApi();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.save_btn_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending submission so that its callback no longer runs after the activity is
        // gone.
        if (adjustRequest != null) {
            adjustRequest.unsubscribe();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        // The save item triggers the review-and-submit flow. All other items fall through to the
        // base class.
        if (item.getItemId() == R.id.action_save) {
            dismissProgress();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }
}
