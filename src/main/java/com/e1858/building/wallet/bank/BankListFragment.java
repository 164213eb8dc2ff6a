/*
 * Lists the banks the user can choose from and reports the chosen bank's name to the host
 * activity. The list is requested as soon as the fragment is created and poured into the adapter
 * when it arrives; the adapter exists before the view and is attached to the RecyclerView later,
 * so the order of response and view creation does not matter. A tap on a row goes through
 * BankCardSelectedListener, which the host must implement.
 */
package com.e1858.building.wallet.bank;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.e1858.building.MjmhApp;
import com.e1858.building.R;
import com.e1858.building.base.BaseFragment;
import com.e1858.building.data.bean.BankCardPO;
import com.e1858.building.data.bean.BanksDTO;
import com.e1858.building.network.DataExtractFunc1;
import com.e1858.building.network.api.WalletApi;
import com.e1858.building.network.packet.WithTokenPacket;
import com.e1858.building.utils.ApiTransformers;
import com.e1858.building.utils.ProgressSubscriber;
import com.e1858.building.wallet.adapter.BanksAdapter;
import android.support.v7.widget.DividerItemDecoration;

import rx.Subscription;

import java.util.Collections;

public class BankListFragment extends BaseFragment {

  public static final String TAG = BankListFragment.class.getSimpleName();

  private RecyclerView recyclerView;
  private BanksAdapter adapter;


  private Subscription subscription;
  private WalletApi walletApi;

  /**
   * Set in onAttach to the host; AddBankCardActivity implements it.
   */
  private BankCardSelectedListener listener;

  public static BankListFragment newInstance() {
    return new BankListFragment();
  }

  interface BankCardSelectedListener {
    void onBankSelected(String bankName);
  }

  private void loadBanks() {
    subscription = walletApi.fetchAllBank(new WithTokenPacket())
        .flatMap(new DataExtractFunc1<BanksDTO>())
        .compose(ApiTransformers.<BanksDTO>schedulerTransformer())
        .subscribe(new ProgressSubscriber<BanksDTO>(activity) {
          @Override public void onNext(BanksDTO dataDTO) {
            // setNewData replaces the adapter's list with the fetched bank infos.
            adapter.setNewData(dataDTO.getBankInfos());
          }
        });
  }

  @Override protected int getLayoutId() {
    return R.layout.fragment_bankcard_list;
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    // A host that does not implement the listener fails at attach time with a RuntimeException,
    // before any tap can occur.
    if (context instanceof BankCardSelectedListener) {
      listener = (BankCardSelectedListener) context;
    } else {
      throw new RuntimeException(context.toString()
          + " must implement OnBankCardSelectedListener");
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Starts empty so the list can be attached before the banks arrive.
    adapter = new BanksAdapter(R.layout.item_simple_bank_card, Collections.<BankCardPO>emptyList());
    adapter.openLoadAnimation();
    walletApi = MjmhApp.getAppComponent(activity).getWalletApi();
    // The fetch starts in onCreate, so it runs once per fragment instance; hiding and re-showing
    // the fragment does not refetch.
    loadBanks();
  }

  @Override public void onDestroy() {
    super.onDestroy();
    subscription.unsubscribe();
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The layout root may itself be the RecyclerView; otherwise the list is found by rv_list.
    if (view instanceof RecyclerView) {
      recyclerView = (RecyclerView) view;
    } else {
      recyclerView = (RecyclerView) view.findViewById(R.id.rv_list);
    }
    recyclerView.setHasFixedSize(true);
    recyclerView.setLayoutManager(new LinearLayoutManager(activity));
    recyclerView.addItemDecoration(new DividerItemDecoration(activity, 1));
    recyclerView.setAdapter(adapter);
    recyclerView.addOnItemTouchListener(new OnItemClickListener() {
      @Override
      public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The callback parameter shadows the field's name, so the outer class is named to read the
        // item from the fragment's own adapter.
        BankCardPO po = (BankCardPO) BankListFragment.this.adapter.getItem(position);
        if (listener != null) {
          listener.onBankSelected(po.getBankName());
        }
      }
    });
  }
}
