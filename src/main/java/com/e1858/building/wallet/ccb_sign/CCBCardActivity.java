/*
 * Lists the user's bank cards whose bank mark is exactly "CCB" and lets the user open the signing
 * screen for one of them or add a new card. onCreate builds the RecyclerView and its adapter
 * through showProgress. Every onResume requests the card list again through dismissProgress, so a
 * card added in AddBankCardActivity appears on return. onPause unsubscribes that request. The
 * adapter starts empty and is replaced as a whole with each filtered list; its empty view links to
 * adding a card.
 */
package com.e1858.building.wallet.ccb_sign;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.e1858.building.MjmhApp;
import com.e1858.building.R;
import com.e1858.building.base.BaseActivity;
import com.e1858.building.data.bean.BankCardListDTO;
import com.e1858.building.data.bean.BankCardPO;
import com.e1858.building.network.api.WalletApi;
import com.e1858.building.network.packet.GetBankCardsReqPacket;
import com.e1858.building.utils.ApiTransformers;
import com.e1858.building.utils.ProgressSubscriber;
import com.e1858.building.wallet.adapter.BankCardsAdapter;
import com.e1858.building.wallet.bank.AddBankCardActivity;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;

import java.util.Collections;
import java.util.List;

public class CCBCardActivity extends BaseActivity {
    @BindView(R.id.rv_list)
    RecyclerView mRvList;

    /**
     * Holds the card-list request started in onResume; onPause unsubscribes it, relying on
     * onResume having run first.
     */
    private Subscription subscription;
    private BankCardsAdapter bankCardsAdapter;
    private WalletApi walletApi;

    /**
     * Opens the add-card screen; reached from the toolbar's add menu item.
     */
    private void initToolbar() {
        startActivity(new Intent(activity, AddBankCardActivity.class));
    }

    private void dismissProgress() {
        // Requests cards with a packet built from 0, flattens the response's card list into single
        // cards, keeps the CCB ones and gathers them back into one list. The adapter therefore
        // receives one list per request even when no card matches, and an empty list lets the
        // empty view from initAdapter show.
        subscription = walletApi.getBankCards(new GetBankCardsReqPacket(0))
                .compose(ApiTransformers.<BankCardListDTO>responseData())
                .flatMap(new Func1<BankCardListDTO, Observable<BankCardPO>>() {
                    @Override
                    public Observable<BankCardPO> call(BankCardListDTO bankCardListDTO) {
                        return Observable.from(bankCardListDTO.getBankCards());
                    }
                }).filter(new Func1<BankCardPO, Boolean>() {
                    // keep only CCB cards
                    @Override
                    public Boolean call(BankCardPO bankCardPO) {
                        // Exact, case-sensitive match on the bank mark; a card without a mark is
                        // not CCB.
                        return "CCB".equals(bankCardPO.getBankMark());
                    }
                }).toList()
                .compose(ApiTransformers.<List<BankCardPO>>schedulerTransformer())
                .subscribe(new ProgressSubscriber<List<BankCardPO>>(activity) {
                    @Override
                    public void onNext(List<BankCardPO> bankCardPOs) {
                        // A null list is ignored and the adapter keeps its current contents.
                        if (bankCardPOs != null) {
                            bankCardsAdapter.setNewData(bankCardPOs);
                        }
                    }
                });
    }

    /**
     * Called from onCreate, so the adapter exists before onResume's first request delivers data
     * into it.
     */
    private void showProgress() {
        initAdapter();
        mRvList.setHasFixedSize(true);
        mRvList.setLayoutManager(new LinearLayoutManager(activity));
        mRvList.setAdapter(bankCardsAdapter);
    }

    private void initAdapter() {
        // Starts from an empty list until the first response arrives through setNewData.
        bankCardsAdapter = new BankCardsAdapter(R.layout.item_bank_card, Collections.<BankCardPO>emptyList());
        bankCardsAdapter.openLoadAnimation();
        // Inflated against the list's parent without attaching it, so it gets layout params from
        // that parent while the adapter decides where it is shown.
        View emptyView = getLayoutInflater().inflate(R.layout.default_empty_view, (ViewGroup) mRvList.getParent(), false);
        TextView tvHistory = (TextView) emptyView.findViewById(R.id.tv_empty_view);
        tvHistory.setText("没有已添加的建行卡!点击添加");
        tvHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateTo(AddBankCardActivity.class);
            }
        });
        bankCardsAdapter.setEmptyView(emptyView);
        // Taps read the adapter's current item at the tapped position, so SignCCBActivity receives
        // the card currently displayed there.
        mRvList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                BankCardPO bankCardPO = bankCardsAdapter.getItem(position);
                SignCCBActivity.start(activity, bankCardPO);
            }
        });
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_recycler_view);
        // walletApi must be set here, before onResume calls dismissProgress.
        walletApi = MjmhApp.getAppComponent(activity).getWalletApi();
        showProgress();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.add_bankcard, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == R.id.action_add_bankcard) {
            initToolbar();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops delivery of a pending card list while the screen is paused; onResume starts a
        // fresh request.
        subscription.unsubscribe();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the screen, including the first show after onCreate.
        dismissProgress();
    }

}
