/*
 * Form screen that adds an Alipay account. The submit button is enabled or disabled from the two
 * text fields. A click trims both values, builds an AddAlipayReqPacket and sends it through
 * WalletApi. DataExtractFunc1 unwraps the response, ApiTransformers applies the schedulers and a
 * ProgressSubscriber observes it; on success a toast is shown and the screen closes. onCreate must
 * fetch walletApi before any click can happen, and onDestroy cancels a submit that is still
 * pending.
 */
package com.e1858.building.wallet.alipay;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.e1858.building.MjmhApp;
import com.e1858.building.R;
import com.e1858.building.base.BaseActivity;
import com.e1858.building.network.DataExtractFunc1;
import com.e1858.building.network.api.WalletApi;
import com.e1858.building.network.packet.AddAlipayReqPacket;
import com.e1858.building.utils.ApiTransformers;
import com.e1858.building.utils.ProgressSubscriber;

import rx.functions.Action1;
import rx.functions.Func2;
import rx.Observable;
import rx.Subscription;

import io.github.valvanex.mylibrary.widget.ClearEditText;

/**
 *
 *
 * <p>添加支付宝</p>
 */

public class AddAlipayActivity extends BaseActivity {

    @BindView(R.id.et_alipay_name) ClearEditText mEtAlipayName;
    @BindView(R.id.et_alipay_account) ClearEditText mEtAlipayAccount;
    @BindView(R.id.btn_submit) Button mBtnSubmit;

    private WalletApi walletApi;
    /**
     * Holds the latest submit request so onDestroy can cancel it; each click replaces it.
     */
    private Subscription submitSubscription;

    /**
     * Wires only the button's enabled state; it needs the bound views, so onCreate calls it after
     * setContentView. Because textChanges emits the current text on subscribe, the button state is
     * set at once.
     */
    private void initToolbar() {

        // The submit button is enabled only while both fields are non-empty after trimming, matching
        // the values onSubmitClicked sends.
        Observable.combineLatest(RxTextView.textChanges(mEtAlipayName), RxTextView.textChanges(mEtAlipayAccount), new Func2<CharSequence, CharSequence, Boolean>() {
            @Override
            public Boolean call(CharSequence alipayName, CharSequence alipayAccount) {
                return !TextUtils.isEmpty(alipayName.toString().trim()) && !TextUtils.isEmpty(alipayAccount.toString().trim());
            }
        }).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean enable) {
                mBtnSubmit.setEnabled(enable);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_alipay);
        // Must be set before the first click, because onSubmitClicked uses it without a check.
        walletApi = MjmhApp.getAppComponent(activity).getWalletApi();
        initToolbar();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing keeps onNext from calling showToast and finish on a destroyed activity.
        if (submitSubscription != null) {
            submitSubscription.unsubscribe();
        }
    }


    @OnClick(R.id.btn_submit)
    public void onSubmitClicked() {

        String alipayName = mEtAlipayName.getText().toString().trim();
        String alipayAccount = mEtAlipayAccount.getText().toString().trim();

        AddAlipayReqPacket reqPacket = new AddAlipayReqPacket.Builder()
                .name(alipayName)
                .account(alipayAccount)
                .build();

        // Only success is handled here: onNext receives the Void value that DataExtractFunc1
        // passes on, then the activity closes.
        submitSubscription = walletApi.addAlipayAccount(reqPacket)
                .flatMap(new DataExtractFunc1<Void>())
                .compose(ApiTransformers.<Void>schedulerTransformer())
                .subscribe(new ProgressSubscriber<Void>(activity, true) {
                    @Override
                    public void onNext(Void aVoid) {
                        showToast("支付宝添加成功！");
                        finish();
                    }
                });
    }
}
