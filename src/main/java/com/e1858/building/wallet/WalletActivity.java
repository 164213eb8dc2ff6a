/*
 * Wallet home screen: shows total, available and deposit amounts plus the bank card count, with
 * four rows for withdrawal, bank cards, Alipay and CCB signing, and a transaction log menu item.
 * In onCreate each row gets its icon, title and click listener by index. Wallet info is requested
 * on every onResume and unsubscribed in onPause. The withdrawal row passes the last loaded
 * available balance to CashMoneyActivity and refuses while none has been loaded.
 */
package com.e1858.building.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.e1858.building.MjmhApp;
import com.e1858.building.R;
import com.e1858.building.base.BaseActivity;
import com.e1858.building.data.bean.WalletInfoDTO;
import com.e1858.building.network.DataExtractFunc1;
import com.e1858.building.network.api.WalletApi;
import com.e1858.building.network.packet.WithTokenPacket;
import com.e1858.building.utils.ApiTransformers;
import com.e1858.building.utils.ProgressSubscriber;
import com.e1858.building.wallet.alipay.MyAlipayActivity;
import com.e1858.building.wallet.bank.MyBankCardsActivity;
import com.e1858.building.wallet.ccb_sign.CCBCardActivity;
import com.e1858.building.wallet.transaction_log.TransactionListActivity;

import rx.Subscription;

import io.github.valvanex.mylibrary.utils.PreferenceUtils;

import java.util.List;

public class WalletActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_balance)
    TextView mTvBalance;
    @BindView(R.id.tv_available_balance)
    TextView mTvAvailableBalance;
    @BindView(R.id.tv_paid_deposit)
    TextView mTvPaidDeposit;
    @BindView(R.id.btn_pay_deposit)
    TextView mBtnPayDeposit;
    @BindViews({R.id.wallet_li_cash, R.id.wallet_li_bank, R.id.wallet_li_alipay, R.id.wallet_li_sign_CCB})
    List<View> mListItems;
    public static final int[] iconResIds = {
            R.drawable.ic_wallet_cash_icon,
            R.drawable.ic_wallet_bank_icon,
            R.drawable.ic_wallet_alipay_icon,
            R.drawable.ic_ccb_logo
    };
    public String[] itemTitles;

    private Subscription subscription;
    private WalletApi walletApi;
    /**
     * Captured from the bank row in itemClickAction. updateWalletInfo writes to it, so initToolbar
     * must run before any wallet info arrives.
     */
    private TextView bankCardCountView;

    /**
     * -1 marks the balance as not yet loaded; onClick checks for it before opening the withdrawal
     * screen.
     */
    private double availableBalance = -1;

    private void updateWalletInfo(WalletInfoDTO data) {
        availableBalance = data.getAvailableBalance();
        mTvBalance.setText(getString(R.string.format_amount, data.getBalance()));
        mTvAvailableBalance.setText(getString(R.string.format_amount, data.getAvailableBalance()));
        mTvPaidDeposit.setText(getString(R.string.format_amount, data.getPaidDeposit()));
        // The count is shown as the number followed by a fixed suffix.
        bankCardCountView.setText(data.getBankCardCount() + "张");
    }

    final ButterKnife.Action<View> itemClickAction = new ButterKnife.Action<View>() {
        @Override
        public void apply(View itemView, int index) {
            ButterKnife.findById(itemView, R.id.li_left_icon).setBackgroundResource(iconResIds[index]);
            ((TextView) ButterKnife.findById(itemView, R.id.li_tv_title)).setText(itemTitles[index]);
            itemView.setOnClickListener(WalletActivity.this);
            // Only the bank row's content view is kept, because only that row shows loaded data.
            if (itemView.getId() == R.id.wallet_li_bank) {
                bankCardCountView = ButterKnife.findById(itemView, R.id.li_tv_content);
            }
        }
    };

    private void initToolbar() {
        itemTitles = getResources().getStringArray(R.array.wallet_item_titles);
        ButterKnife.apply(mListItems, itemClickAction);
    }

    /**
     * Reloads the wallet info on every resume. The subscription is kept so onPause can
     * unsubscribe it.
     */
    private void dismissProgress() {
        // A failed reload skips onNext, so the shown values and availableBalance stay as they
        // were.
        subscription = walletApi.getWalletInfo(new WithTokenPacket())
                .flatMap(new DataExtractFunc1())
                .compose(ApiTransformers.<WalletInfoDTO>schedulerTransformer())
                .subscribe(new ProgressSubscriber<WalletInfoDTO>(activity, false) {
                    @Override
                    public void onNext(WalletInfoDTO data) {
                        updateWalletInfo(data);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wallet_li_cash:
                // 提现
                if (availableBalance == -1) {
                    // Until the first load succeeds the balance is still -1, so a toast appears
                    // instead of starting a withdrawal with that value.
                    showToast("数据还未加载成功，请稍后再试");
                } else {
                    CashMoneyActivity.start(activity, availableBalance);
                }
                break;
            case R.id.wallet_li_bank:
                // 银行卡
                Intent intent = new Intent(activity, MyBankCardsActivity.class);
                startActivity(intent);
                break;
            case R.id.wallet_li_alipay:
                // 支付宝
                startActivity(new Intent(activity, MyAlipayActivity.class));
                break;
            case R.id.wallet_li_sign_CCB:
                // 建行签约
                navigateTo(CCBCardActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);

        PreferenceUtils.put(this, "is_mask", 2);

        // initToolbar runs before walletApi is set. Only dismissProgress uses walletApi, and it
        // first runs in onResume, after onCreate.
        initToolbar();
        walletApi = MjmhApp.getAppComponent(activity).getWalletApi();
        mBtnPayDeposit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Paying the deposit only shows a toast; no request is made.
                showToast(getString(R.string.toast_function_unavailable));
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.wallet_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_transaction_log) {
            Intent intent = new Intent(activity, TransactionListActivity.class);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unsubscribing stops a response that arrives after pause from updating the views;
        // onResume starts a fresh request.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        dismissProgress();
    }
}
