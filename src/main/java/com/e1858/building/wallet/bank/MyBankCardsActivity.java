/*
 * Shows the user's saved bank cards and leads to adding or viewing one. onCreate builds the list
 * once with an empty adapter; onResume fetches the cards each time the screen comes to the front
 * and onPause cancels that fetch, so the list is current after returning from AddBankCardActivity
 * or BankCardDetailActivity. The add menu item opens AddBankCardActivity and a tap on a card opens
 * its detail screen.
 */
package com.e1858.building.wallet.bank;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.e1858.building.utils.ProgressSubscriber;
import com.e1858.building.wallet.adapter.BankCardsAdapter;

import rx.functions.Func1;
import rx.Subscription;

import java.util.Collections;
import java.util.List;

/**
 * 我的银行卡管理
 */
public class MyBankCardsActivity extends BaseActivity {

  @BindView(R.id.rv_list) RecyclerView mRvList;

  private BankCardsAdapter adapter;

  private WalletApi walletApi;
  /**
   * Started in onResume and unsubscribed in onPause; onResume runs before any onPause, so it is
   * set by then.
   */
  private Subscription subscription;

  /**
   * Opens the add-card flow; a new card shows up because onResume refetches on return.
   */
  private void initToolbar() {
    startActivity(new Intent(activity, AddBankCardActivity.class));
  }

  private void dismissProgress() {
    // The request runs on the io scheduler and its result arrives on the Android main thread,
    // where the adapter may be updated.
    subscription =  walletApi.getBankCards(new GetBankCardsReqPacket(0))
            .flatMap(new DataExtractFunc1<BankCardListDTO>())
            .map(new Func1<BankCardListDTO, List<BankCardPO>>() {
              @Override public List<BankCardPO> call(BankCardListDTO bankCardListDTO) {
                return bankCardListDTO.getBankCards();
              }
            }).subscribeOn(rx.schedulers.Schedulers.io())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(new ProgressSubscriber<List<BankCardPO>>(activity) {
              @Override public void onNext(List<BankCardPO> bankCardPOs) {
                Log.i("BankCardPO", String.valueOf(bankCardPOs));
                // A null list leaves the adapter's current data, so the previous cards or the
                // empty view stay shown.
                if (bankCardPOs != null) adapter.setNewData(bankCardPOs);
              }
            });
  }

  /**
   * Called once from onCreate; it sets up the adapter and layout but loads no data.
   */
  private void showProgress() {
    initAdapter();
    mRvList.setHasFixedSize(true);
    mRvList.setLayoutManager(new LinearLayoutManager(activity));
    mRvList.setAdapter(adapter);
  }

  private void initAdapter() {
    adapter = new BankCardsAdapter(R.layout.item_bank_card, Collections.<BankCardPO>emptyList());
    adapter.openLoadAnimation();
    // Inflated against the RecyclerView's parent for layout parameters but not attached; the
    // adapter shows it while its list is empty.
    View emptyView = getLayoutInflater().inflate(R.layout.default_empty_view, (ViewGroup) mRvList.getParent(), false);
    adapter.setEmptyView(emptyView);
    mRvList.addOnItemTouchListener(new OnItemClickListener() {
      @Override
      public void onSimpleItemClick(BaseQuickAdapter adapter1, View view, int position) {
        // The card at the tapped position is read from the activity's adapter and handed to
        // BankCardDetailActivity.start as the extra.
        BankCardPO po = (BankCardPO) MyBankCardsActivity.this.adapter.getItem(position);
        BankCardDetailActivity.start(activity, po);
      }
    });
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_with_recycler_view);
    walletApi = MjmhApp.getAppComponent(activity).getWalletApi();
    showProgress();
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.add_bankcard, menu);
    return true;
  }

  @Override protected void onDestroy() {
    super.onDestroy();
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    boolean result;
    if (item.getItemId() == R.id.action_add_bankcard) {
      initToolbar();
      result = true;
    } else {
      result = super.onOptionsItemSelected(item);
    }
    return result;
  }

  @Override protected void onPause() {
    super.onPause();
    // Pairs with the fetch started in onResume, so a response arriving while paused is dropped.
    subscription.unsubscribe();
  }

  @Override protected void onResume() {
    super.onResume();
    dismissProgress();
  }
}
