/*
 * Withdrawal screen. start passes the available balance in the intent, and onCreate finishes any
 * launch without it; otherwise onCreate loads the user's bank cards into the spinner and wires the
 * cash button. A click checks the amount against the balance, asks for the wallet password in a
 * dialog and passes both to submitCash. submitCash sends the request with the selected card and
 * turns one reused loading dialog into a success notice, or dismisses it on error.
 * AmountInputFilter limits what can be typed into the amount field.
 */
package com.e1858.building.wallet;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.AppCompatSpinner;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.e1858.building.MjmhApp;
import com.e1858.building.R;
import com.e1858.building.base.BaseActivity;
import com.e1858.building.data.bean.BankCardListDTO;
import com.e1858.building.data.bean.BankCardPO;
import com.e1858.building.network.DataExtractFunc1;
import com.e1858.building.network.api.WalletApi;
import com.e1858.building.network.packet.CashMoneyReqPacket;
import com.e1858.building.network.packet.GetBankCardsReqPacket;
import com.e1858.building.utils.ApiTransformers;
import com.e1858.building.utils.CollectionUtils;
import com.e1858.building.utils.ErrorHandler;
import com.e1858.building.utils.ProgressSubscriber;
import com.e1858.building.utils.TextViewUtils;
import com.e1858.building.wallet.adapter.SimpleBankCardAdapter;
import com.e1858.building.wallet.bank.MyBankCardsActivity;
import com.e1858.building.widget.SweetAlertDialog;

import rx.functions.Action1;
import rx.Observer;

import io.github.valvanex.mylibrary.utils.EncryptUtils;
import io.github.valvanex.mylibrary.widget.ClearEditText;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class CashMoneyActivity extends BaseActivity {
    @BindView(R.id.bankcard_spinner)
    AppCompatSpinner mBankcardSpinner;
    @BindView(R.id.tv_no_bankcard)
    TextView mTvNoBankcard;
    @BindView(R.id.et_amount_input)
    ClearEditText mEtAmountInput;
    @BindView(R.id.tv_available_balance_format)
    TextView mTvAvailableBalanceFormat;
    @BindView(R.id.btn_cash)
    Button mBtnCash;
    private WalletApi walletApi;
    private double availableBalance;
    private SweetAlertDialog progressDialog2;

    /**
     * The extra key must match the one onCreate checks; without it the activity finishes
     * immediately.
     */
    public static void start(Context context, double availableBalance) {
        Intent intent = new Intent(context, CashMoneyActivity.class);
        intent.putExtra("availableBalance", availableBalance);
        context.startActivity(intent);
    }

    private void initToolbar() {
        mTvAvailableBalanceFormat.setText(getString(R.string.label_available_balance_format, availableBalance));
        mEtAmountInput.setFilters(new InputFilter[]{new AmountInputFilter()});
        // throttleFirst lets only the first tap in each one-second window through, so rapid taps
        // open a single password dialog.
        com.jakewharton.rxbinding.view.RxView.clicks(mBtnCash)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        showProgress();
                    }
                });
    }

    private void dismissProgress() {
        // Fills the spinner with the cards the server returns. submitCash later reads the selected
        // item, so an empty list leaves nothing to submit with.
        walletApi.getBankCards(new GetBankCardsReqPacket(0))
                .flatMap(new DataExtractFunc1())
                .map(new rx.functions.Func1<BankCardListDTO, List<BankCardPO>>() {
                    @Override
                    public List<BankCardPO> call(BankCardListDTO bankCardListDTO) {
                        return bankCardListDTO.getBankCards();
                    }
                })
                .compose(ApiTransformers.<List<BankCardPO>>schedulerTransformer())
                .subscribe(new ProgressSubscriber<List<BankCardPO>>(activity) {
                    @Override
                    public void onNext(List<BankCardPO> result) {
                        if (!CollectionUtils.isEmpty(result)) {
                            mBankcardSpinner.setAdapter(new SimpleBankCardAdapter(activity, result));
                        } else {
                            // With no cards the spinner is hidden and the hint text becomes a link
                            // to MyBankCardsActivity; tapping it also finishes this screen.
                            mTvNoBankcard.setVisibility(View.VISIBLE);
                            mBankcardSpinner.setVisibility(View.GONE);
                            mTvNoBankcard.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(activity, MyBankCardsActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            });
                        }
                    }
                });
    }

    private void showProgress() {
        String amountStr = mEtAmountInput.getText().toString().trim();
        // An empty field and an amount above the balance from the intent both put an error on the
        // field and keep focus there. An amount equal to the balance is allowed.
        if (TextUtils.isEmpty(amountStr)) {
            mEtAmountInput.setError("请输入提现金额");
            mEtAmountInput.requestFocus();
        } else {
            // Declared final so the dialog callback submits exactly the value shown in the
            // dialog's content line.
            final double amount = TextViewUtils.safeParseDouble(amountStr);
            if (amount > availableBalance) {
                mEtAmountInput.setError("余额不足");
                mEtAmountInput.requestFocus();
            } else {
                new MaterialDialog.Builder(activity)
                        .title(R.string.label_hint_wallet_pwd)
                        .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)
                        .content("提现金额： ￥ " + amount)
                        .input(getString(R.string.label_hint_wallet_pwd), null, false, new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(MaterialDialog dialog, CharSequence input) {
                                String moneyPwd = input.toString().trim();
                                submitCash(amount, moneyPwd);
                            }
                        })
                        .positiveText(R.string.confirm)
                        .negativeText(R.string.cancel)
                        .show();
            }
        }
    }

    private void submitCash(double amount, String moneyPwd) {

        BankCardPO selectedItem = (BankCardPO) mBankcardSpinner.getSelectedItem();
        // With no selected card, for example when the spinner was hidden, the call returns without
        // sending anything or showing feedback.
        if (selectedItem == null) {
            return;
        }
        // The packet carries the EncryptUtils.encrypt result, not the typed password.
        CashMoneyReqPacket packet = new CashMoneyReqPacket.Builder()
                .cardNumber(selectedItem.getCardNumber())
                .money(amount)
                .moneyPwd(EncryptUtils.encrypt(moneyPwd))
                .build();
        // Of the two subscribeOn calls, the one nearest the source (io) picks the thread for the
        // network call. The later mainThread one makes the subscription, and so showLoadingDialog
        // in doOnSubscribe, run on the main thread.
        addSubscription(walletApi.cashMoney(packet)
                .flatMap(new DataExtractFunc1())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .doOnSubscribe(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        showLoadingDialog();
                    }
                })
                .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onNext(Void aVoid) {

                    }

                    @Override
                    public void onCompleted() {
                        // After a 500 ms delay the loading dialog is reused as the result notice.
                        // Its confirm listener, set in showLoadingDialog, finishes this activity.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog2.setTitleText("提现申请已提交")
                                        .setContentText("您的申请正在处理中，请耐心等待")
                                        .changeAlertType(1);
                            }
                        }, 500);

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors go to ErrorHandler and the loading dialog is closed, leaving the
                        // screen open for another attempt.
                        ErrorHandler.handleError((Exception) e, activity);
                        progressDialog2.dismiss();
                    }
                })
        );
    }

    private void showLoadingDialog() {
        // Created once and reused for later submissions. Cancelling it calls the inherited
        // unsubscribe().
        if (progressDialog2 == null) {
            progressDialog2 = new SweetAlertDialog(activity, 3)
                    .setTitleText("请稍后...")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            finish();
                        }
                    });
            progressDialog2.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    unsubscribe();
                }
            });
        }
        progressDialog2.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_money);
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("availableBalance")) {
            // walletApi and availableBalance are set before initToolbar and dismissProgress, which
            // both use them.
            walletApi = MjmhApp.getAppComponent(activity).getWalletApi();
            availableBalance = intent.getDoubleExtra("availableBalance", 0);
            initToolbar();
            dismissProgress();
        } else {
            finish();
        }
    }


    // Accepts only digits and a decimal point, with at most two decimals and up to maxAmount
    public static class AmountInputFilter implements InputFilter {

        /**
         * Integer.MAX_VALUE widened to double (2147483647); nothing here changes it.
         */
        private double maxAmount = Integer.MAX_VALUE;

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            // Under the InputFilter contract, returning null keeps the typed source and any other
            // return replaces it. Returning dest.subSequence(dstart, dend) puts back the text
            // being replaced, so the edit has no effect.
            String sourceStr = source.toString();
            String destString = dest.toString();
            // Deletions arrive with an empty source, so returning "" here still lets them through.
            // Non-empty input containing any other character is dropped.
            if (TextUtils.isEmpty(sourceStr) || !sourceStr.matches("^(\\d|\\.)+$")) {
                return "";
            } else {
                if (destString.contains(".")) {
                    if (".".equals(sourceStr)) {
                        return "";
                    } else if (dend - destString.indexOf(".") > 2) {
                        // dend is the edit position. For "12.34" with the cursor at the end, 5 - 2
                        // = 3 > 2, so a third decimal is refused; for "12.3" it is 4 - 2 = 2 and
                        // the digit is accepted.
                        return dest.subSequence(dstart, dend);
                    }
                } else if (".".equals(sourceStr) || "0".equals(sourceStr)) {
                    // Typing a single "." or "0" into an empty field inserts "0." instead.
                    if (TextUtils.isEmpty(destString)) {
                        return "0.";
                    }
                }
            }
            double mount;
            try {
                // The value checked is dest followed by source, wherever the cursor is. A paste
                // such as "1.2.3" passes the regex but fails parsing and is refused.
                mount = Double.parseDouble(destString + sourceStr);
            } catch (NumberFormatException e) {
                return dest.subSequence(dstart, dend);
            }
            if (mount > maxAmount) {
                return dest.subSequence(dstart, dend);
            }
            return null;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the lazily created dialog from outliving the activity's window.
        if (progressDialog2 != null) {
            progressDialog2.dismiss();
        }
    }
}
