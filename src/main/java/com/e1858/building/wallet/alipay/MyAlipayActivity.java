/*
 * Lists the user's Alipay accounts and leads to the add and detail screens. onCreate builds the
 * RecyclerView with an empty AlipayAdapter and an empty view, then requests the list through
 * WalletApi. onResume requests it again, so the list refreshes when the user comes back from
 * another screen, and onPause cancels the request held in subscription. Tapping a row opens
 * AlipayDetailActivity for that item, and the add menu item opens AddAlipayActivity.
 */
package com.e1858.building.wallet.alipay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.e1858.building.MjmhApp;
import com.e1858.building.R;
import com.e1858.building.base.BaseActivity;
import com.e1858.building.data.bean.BankCardListDTO;
import com.e1858.building.data.bean.BankCardPO;
import com.e1858.building.network.DataExtractFunc1;
import com.e1858.building.network.api.WalletApi;
import com.e1858.building.network.packet.GetBankCardsReqPacket;
import com.e1858.building.utils.ApiTransformers;
import com.e1858.building.utils.ProgressSubscriber;
import com.e1858.building.wallet.adapter.AlipayAdapter;

import rx.functions.Func1;
import rx.Subscription;

import java.util.Collections;
import java.util.List;

/**
 *
 * <p>我的支付宝</p>
 */

public class MyAlipayActivity extends BaseActivity {

    @BindView(R.id.rv_list) RecyclerView mRvList;

    /**
     * Holds the latest list request; each loadBankCards call replaces it.
     */
    private Subscription subscription;
    private WalletApi walletApi;
    private AlipayAdapter adapter;


    private void navigateToAddAlipay(){
        startActivity(new Intent(activity,AddAlipayActivity.class));
    }

    private void loadBankCards() {
        // The response is unwrapped and reduced to its card list, and the schedulers are applied
        // before the ProgressSubscriber receives it.
        subscription = walletApi
                .getBankCards(new GetBankCardsReqPacket(2))
                .flatMap(new DataExtractFunc1<BankCardListDTO>())
                .map(new Func1<BankCardListDTO, List<BankCardPO>>() {
                    @Override
                    public List<BankCardPO> call(BankCardListDTO bankCardListDTO) {
                        return bankCardListDTO.getBankCards();
                    }
                })
                .compose(ApiTransformers.<List<BankCardPO>>schedulerTransformer())
                .subscribe(new ProgressSubscriber<List<BankCardPO>>(activity,true) {
                    @Override
                    public void onNext(List<BankCardPO> bankCards) {
                        //设置adapter新数据
                        if (bankCards != null) {
                            adapter.setNewData(bankCards);
                        }
                    }
                });
    }


    private void initRecyclerView() {

        // The adapter must exist before setAdapter, and initAdapter uses the bound mRvList's
        // parent to inflate the empty view.
        initAdapter();

        mRvList.setHasFixedSize(true);
        mRvList.setLayoutManager(new LinearLayoutManager(activity));
        mRvList.setAdapter(adapter);
    }

    private void initAdapter() {
        View view = getLayoutInflater().inflate(R.layout.default_empty_view, (ViewGroup) mRvList.getParent(), false);
        // Starts with an empty immutable list, so rows arrive only through setNewData, which
        // replaces the list.
        adapter = new AlipayAdapter(R.layout.item_alipay, Collections.<BankCardPO>emptyList());
        adapter.openLoadAnimation();
        // The empty view is shown while the adapter has no items.
        adapter.setEmptyView(view);

        // The click handler reads the item from the activity's adapter field, not from the
        // callback's adapter parameter.
        mRvList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                BankCardPO bankCard = MyAlipayActivity.this.adapter.getItem(position);
                AlipayDetailActivity.start(activity, bankCard);
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_recycler_view);
        // Must be set before initRecyclerView and loadBankCards, because loadBankCards calls it
        // directly.
        walletApi = MjmhApp.getAppComponent(activity).getWalletApi();

        initRecyclerView();
        loadBankCards();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.add_bankcard, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean handled;
        if (item.getItemId()==R.id.action_add_bankcard){
            navigateToAddAlipay();
            handled = true;
        }else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // subscription is non-null here, because loadBankCards in onCreate sets it before any
        // pause can occur.
        subscription.unsubscribe();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so an account added or deleted on another screen shows up here.
        loadBankCards();
    }
}
