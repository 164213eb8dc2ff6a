/*
 * Shows one CCB card's holder, ID, card number, mobile, sign status and seat number, and lets the
 * user request signing. onCreate reads the card from the "bankCard" extra set by start.
 * initToolbar then pairs each bound row with its title and records the row's content TextView by
 * row ID, and dismissProgress fills those TextViews. The sign button is shown only for status -1
 * and is enabled by the protocol checkbox. A successful sign request writes the returned string
 * into the seat number row.
 */
package com.e1858.building.wallet.ccb_sign;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.e1858.building.AppConstants;
import com.e1858.building.MjmhApp;
import com.e1858.building.R;
import com.e1858.building.base.BaseActivity;
import com.e1858.building.base.WebViewActivity;
import com.e1858.building.data.bean.BankCardPO;
import com.e1858.building.network.api.WalletApi;
import com.e1858.building.network.packet.SignCCBReqPacket;
import com.e1858.building.utils.ApiTransformers;
import com.e1858.building.utils.BankCardUtils;
import com.e1858.building.utils.ProgressSubscriber;

import io.github.valvanex.mylibrary.utils.Preconditions;

import rx.Subscription;

import java.util.List;

public class SignCCBActivity extends BaseActivity {

    @BindView(R.id.check_box)
    AppCompatCheckBox mProtocolCheckBox;

    @BindView(R.id.btn_sign_ccb)
    Button mSignBtn;

    @BindViews({R.id.ccb_li_cardholder, R.id.ccb_li_idcard, R.id.ccb_li_bankcard, R.id.ccb_li_mobile, R.id.ccb_li_sign_status, R.id.ccb_li_seat_number})
    List<View> mListItems;

    /**
     * Static and refilled by each initToolbar; itemAction indexes it by row position, so the
     * ccb_time_titles array needs at least as many entries as mListItems has rows (six).
     */
    public static String[] titles;

    /**
     * Maps each row's view ID to its content TextView; filled by itemAction and read by
     * dismissProgress and signCCB.
     */
    private SparseArray<TextView> textViews = new SparseArray<>();
    private BankCardPO bankCard;

    /**
     * Rejects a null card before building the intent; the "bankCard" key must match the one
     * onCreate reads.
     */
    public static void start(Context context, BankCardPO bankCardPO) {
        Preconditions.checkNotNull(bankCardPO, "BankCardPO not be null");
        Intent intent = new Intent(context, SignCCBActivity.class);
        intent.putExtra("bankCard", bankCardPO);
        context.startActivity(intent);
    }

    private void initToolbar() {
        // Titles must be loaded before apply runs, because itemAction reads them.
        titles = getResources().getStringArray(R.array.ccb_time_titles);
        ButterKnife.apply(mListItems, itemAction);
    }

    final ButterKnife.Action<View> itemAction = new ButterKnife.Action<View>() {
        @Override
        public void apply(View view, int index) {
            TextView tvTitle = ButterKnife.findById(view, R.id.li_tv_title);
            TextView tvContent = ButterKnife.findById(view, R.id.li_tv_content);
            // The index follows the order of IDs in the BindViews annotation, so the first title
            // goes on the cardholder row, the second on the ID row, and so on.
            tvTitle.setText(titles[index]);
            textViews.put(view.getId(), tvContent);
        }
    };

    private void dismissProgress() {
        // Every lookup relies on initToolbar having run first, since textViews stays empty until
        // itemAction fills it.
        textViews.get(R.id.ccb_li_cardholder).setText(bankCard.getUserName());
        textViews.get(R.id.ccb_li_idcard).setText(bankCard.getUserIdentity());
        textViews.get(R.id.ccb_li_bankcard).setText(bankCard.getCardNumber());
        textViews.get(R.id.ccb_li_mobile).setText(bankCard.getUserMobile());
        textViews.get(R.id.ccb_li_sign_status).setText(BankCardUtils.getSignStatusName(bankCard.getSignStatus()));
        textViews.get(R.id.ccb_li_seat_number).setText(bankCard.getSeatNumber());

        // The button's enabled state follows the checkbox only after a change; its initial state
        // comes from the layout.
        mProtocolCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mSignBtn.setEnabled(isChecked);
            }
        });
        // Only a card whose sign status is -1 gets a visible sign button; for any other status the
        // button is removed from the layout.
        mSignBtn.setVisibility(bankCard.getSignStatus() == -1 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_ccb);
        // A null "bankCard" extra finishes the activity and returns before initToolbar and
        // dismissProgress run.
        if (getIntent() != null) {
            bankCard = getIntent().getParcelableExtra("bankCard");
            if (bankCard == null) {
                finish();
                return;
            }
        }
        initToolbar();
        dismissProgress();
    }

    @OnClick(R.id.tv_sign_ccb_protocol)
    public void openSignCCBProtocol() {
        // The protocol page address is the app base URL with "7" appended.
        final String protocolUrl = AppConstants.BASE_URL + "7";
        WebViewActivity.startWithUrl(activity, "建行签约协议", protocolUrl);
    }

    @OnClick(R.id.btn_sign_ccb)
    public void signCCB() {
        WalletApi walletApi = MjmhApp.getAppComponent(activity).getWalletApi();
        // Sends the card's ID; onNext receives the response's data string and shows it as the new
        // seat number. The subscription is handed to addSubscription for the base activity to
        // manage.
        Subscription subscription = walletApi.signCCB(new SignCCBReqPacket(bankCard.getBankcardID()))
                .compose(ApiTransformers.<String>responseData())
                .compose(ApiTransformers.<String>schedulerTransformer())
                .subscribe(new ProgressSubscriber<String>(activity, true) {
                    @Override
                    public void onNext(String s) {
                        showToast("席位号生成成功,请尽快前往网银签约");
                        // Only the displayed text changes; bankCard keeps its old seat number and
                        // status, so the button stays as it was.
                        textViews.get(R.id.ccb_li_seat_number).setText(s);
                    }
                });
        addSubscription(subscription);
    }
}
