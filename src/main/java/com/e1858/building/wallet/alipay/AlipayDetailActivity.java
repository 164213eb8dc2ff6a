/*
 * Shows one saved Alipay account and lets the user delete it. start puts the BankCardPO into the
 * intent, and onCreate reads it back and closes the screen if it is missing. onCreate then runs
 * dismissProgress, which labels each bound row and registers its content view, and then
 * showProgress, which fills those content views. The order matters: contentViews stays empty until
 * dismissProgress has run. The menu's delete item opens a password dialog; the input is encrypted
 * and sent with the card id, and success closes the screen.
 */
package com.e1858.building.wallet.alipay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindViews;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.e1858.building.MjmhApp;
import com.e1858.building.R;
import com.e1858.building.base.BaseActivity;
import com.e1858.building.data.bean.BankCardPO;
import com.e1858.building.network.DataExtractFunc1;
import com.e1858.building.network.packet.DeleteCardOrAlipayReqPacket;
import com.e1858.building.utils.ApiTransformers;
import com.e1858.building.utils.ProgressSubscriber;

import rx.Subscription;

import io.github.valvanex.mylibrary.utils.EncryptUtils;
import io.github.valvanex.mylibrary.utils.Preconditions;

import java.util.List;

/**
 * <p>支付宝详情</p>
 */

public class AlipayDetailActivity extends BaseActivity {


    /**
     * The order must match fieldLabels: the ButterKnife action gets each row's index and uses it
     * to pick the label.
     */
    @BindViews({R.id.alipay_detail_li_name, R.id.alipay_detail_li_account})
    List<View> mListItems;

    /**
     * Index 0 labels the name row and index 1 labels the account row.
     */
    private static String[] fieldLabels = new String[]{
            "支付宝姓名",
            "支付宝账号"
    };

    private BankCardPO bankCard;
    /**
     * Maps a row's view id to its content TextView, so showProgress can find each content view by
     * the row id.
     */
    private SparseArray<TextView> contentViews = new SparseArray<>();

    /**
     * Runs once per row: sets the title from fieldLabels by index and stores the content view
     * under the row's own id.
     */
    final ButterKnife.Action<View> itemAction = new ButterKnife.Action<View>() {
        @Override
        public void apply(View view, int index) {
            TextView title = (TextView) ButterKnife.findById(view, R.id.li_tv_title);
            TextView content = (TextView) ButterKnife.findById(view, R.id.li_tv_content);
            title.setText(fieldLabels[index]);
            contentViews.put(view.getId(), content);
        }
    };

    private Subscription deleteSubscription;

    /**
     * Fails at once on a null card, so the screen is never started with nothing to show.
     */
    public static void start(Context context, BankCardPO bankCard) {
        Preconditions.checkNotNull(bankCard, "BankCaedPO not be null");
        Intent intent = new Intent(context, AlipayDetailActivity.class);
        intent.putExtra("bankCard", bankCard);
        context.startActivity(intent);
    }

    /**
     * The password is encrypted before it is sent, and the bankcard id identifies the Alipay entry
     * because Alipay accounts are held as BankCardPO.
     */
    private void deleteCard(String walletPwd) {
        deleteSubscription = MjmhApp.getAppComponent(activity).getWalletApi()
                .deleted(new DeleteCardOrAlipayReqPacket.Builder()
                        .walletPwd(EncryptUtils.encrypt(walletPwd))
                        .bankcardID(bankCard.getBankcardID())
                        .build()
                )
                .flatMap(new DataExtractFunc1<Void>())
                .compose(ApiTransformers.<Void>schedulerTransformer())
                .subscribe(new ProgressSubscriber<Void>(activity, true) {
                    @Override
                    public void onNext(Void aVoid) {
                        showToast("删除成功");
                        finish();
                    }
                });
    }

    private void dismissProgress() {
        ButterKnife.apply(mListItems, itemAction);
    }

    /**
     * Puts the name in the first row and the account, kept in cardNumber, in the second; get
     * returns null for an id that dismissProgress has not registered.
     */
    private void showProgress() {
        contentViews.get(R.id.alipay_detail_li_name).setText(bankCard.getUserName());
        contentViews.get(R.id.alipay_detail_li_account).setText(bankCard.getCardNumber());
    }

    private void showDeleteDialog(){
        // With the empty-input flag false, the dialog accepts only non-empty text; the text is
        // then trimmed before it is used as the password.
        new MaterialDialog.Builder(activity)
                .title("确认删除支付宝吗？")
                .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)
                .input("请输入钱包密码", null, false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        String wallet = input.toString().trim();
                        deleteCard(wallet);
                    }
                })
                .negativeText(R.string.cancel)
                .positiveText(R.string.confirm)
                .show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alipay_detail);

        // If the intent carries no card, the screen finishes before any view code can touch the
        // null card.
        if (getIntent() != null) {
            bankCard = getIntent().getParcelableExtra("bankCard");
            if (bankCard == null) {
                finish();
                return;
            }
        }

        dismissProgress();
        showProgress();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.bankcard_detail_menu, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a delete that is still pending, so its onNext cannot call finish on a destroyed
        // screen.
        if (deleteSubscription != null) {
            deleteSubscription.unsubscribe();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        // Only the delete item is handled here; every other item goes to the superclass.
        if (item.getItemId() == R.id.action_delted) {
            showDeleteDialog();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }
}
