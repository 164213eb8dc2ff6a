/*
 * Shows one saved bank card, passed in as a Parcelable extra, and lets the user delete it.
 * onCreate reads the card, then initToolbar labels the four detail rows and records each row's
 * value TextView under the row's id in detailValueViews, and dismissProgress fills the header, the
 * rows and the bank logo from the card. The delete menu item opens a password dialog through
 * showProgress, whose input goes to deleteCard; a successful delete closes the screen.
 */
package com.e1858.building.wallet.bank;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.e1858.building.MjmhApp;
import com.e1858.building.R;
import com.e1858.building.base.BaseActivity;
import com.e1858.building.data.bean.BankCardPO;
import com.e1858.building.network.DataExtractFunc1;
import com.e1858.building.network.api.WalletApi;
import com.e1858.building.network.packet.DeleteCardOrAlipayReqPacket;
import com.e1858.building.utils.ApiTransformers;
import com.e1858.building.utils.BankCardUtils;
import com.e1858.building.utils.ProgressSubscriber;

import rx.Subscription;

import io.github.valvanex.mylibrary.utils.EncryptUtils;
import io.github.valvanex.mylibrary.utils.Preconditions;

import java.util.List;

public class BankCardDetailActivity extends BaseActivity {

  /**
   * Set once in onCreate from the "bankCard" extra; the later methods read it without a null
   * check.
   */
  private BankCardPO bankCard;

  /**
   * The running delete request, cancelled in onDestroy.
   */
  private Subscription subscription;

  @BindViews({R.id.card_detail_li_name, R.id.card_detail_li_number, R.id.card_detail_li_mobile,
      R.id.card_detail_li_IDNumber}) List<View> mListItems;
  @BindView(R.id.rl_card_detail_header) View mBankCardHeader;
  @BindView(R.id.iv_bank_logo) ImageView mIvBankLogo;
  @BindView(R.id.tv_bank_name) TextView mTvBankCardName;
  @BindView(R.id.tv_bankcard_tail_num) TextView mTvBankcardTailNum;

  /**
   * listItemAction 中使用
   */
  private SparseArray<TextView> detailValueViews = new SparseArray<>();

  /**
   * Static and refilled from a string array in initToolbar; entries are taken by index, so the
   * array must follow the binding order of name, number, mobile, ID number.
   */
  public static String[] cardDetailTitles;

  public static void start(Context context, BankCardPO bankCard) {
    Preconditions.checkNotNull(bankCard, "BankCardPO not be null");
    Intent intent = new Intent(context, BankCardDetailActivity.class);
    // The "bankCard" key must match the one read in onCreate.
    intent.putExtra("bankCard", bankCard);
    context.startActivity(intent);
  }

  /**
   * 执行删除操作
   * @param pwd 钱包密码
   */
  private void deleteCard(String pwd) {
    WalletApi walletApi = MjmhApp.getAppComponent(this.activity).getWalletApi();
    subscription = walletApi.deleted(new DeleteCardOrAlipayReqPacket.Builder()
        .walletPwd(EncryptUtils.encrypt(pwd))
        .bankcardID(bankCard.getBankcardID()).build())
        .flatMap(new DataExtractFunc1<Void>())
        .compose(ApiTransformers.schedulerTransformer())
        .subscribe(new ProgressSubscriber<Void>(activity, true) {
          @Override public void onNext(Void aVoid) {
            showToast("删除成功");
            // Finishing returns to the screen that started this one, such as MyBankCardsActivity,
            // which refetches its cards in onResume.
            finish();
          }
        });
  }


  // ///////////////////////////////////////////////////////////////////////////
  // butterknife action
  // ///////////////////////////////////////////////////////////////////////////

  final ButterKnife.Action<View> listItemAction = new ButterKnife.Action<View>() {
    // ButterKnife.apply calls this once per bound row with its position in mListItems; the title
    // is picked by that index, and the value TextView is stored under the row's view id so
    // dismissProgress can find it.
    @Override public void apply(View view, int index) {
      TextView tvTitle = (TextView) ButterKnife.findById(view, R.id.li_tv_title);
      TextView tvValue = (TextView) ButterKnife.findById(view, R.id.li_tv_content);
      tvTitle.setText(cardDetailTitles[index]);
      detailValueViews.put(view.getId(), tvValue);
    }
  };

  private void initToolbar() {
    // Must run before dismissProgress, which reads detailValueViews; in the reverse order every
    // lookup there returns null.
    BankCardDetailActivity.cardDetailTitles = getResources().getStringArray(R.array.card_datail_item_titles);
    ButterKnife.apply(mListItems, listItemAction);
  }

  private void dismissProgress() {
    // A result of 0 means no background resource for this bank mark, so the header keeps its
    // layout background.
    int bgRes = BankCardUtils.getCardBackgroundRes(activity, bankCard.getBankMark());
    if (bgRes != 0) {
      mBankCardHeader.setBackgroundResource(bgRes);
    }
    mTvBankCardName.setText(bankCard.getBankName());
    mTvBankcardTailNum.setText(BankCardUtils.getTailNumber(bankCard.getCardNumber()));

    // The keys are the ids of the bound row views, not of the inner value views.
    detailValueViews.get(R.id.card_detail_li_name).setText(bankCard.getUserName());
    detailValueViews.get(R.id.card_detail_li_number).setText(bankCard.getCardNumber());
    detailValueViews.get(R.id.card_detail_li_mobile).setText(bankCard.getUserMobile());
    detailValueViews.get(R.id.card_detail_li_IDNumber).setText(bankCard.getUserIdentity());

    // The logo URL is built from the bank mark; the default logo shows while loading and when
    // loading fails, and dontAnimate skips Glide's load animation.
    Glide.with(activity).load(BankCardUtils.getBankLogoUrl(bankCard.getBankMark()))
        .error(R.drawable.ic_bank_logo_default)
        .placeholder(R.drawable.ic_bank_logo_default)
        .dontAnimate()
        .into(mIvBankLogo);
  }

  private void showProgress() {
    new MaterialDialog.Builder(activity)
        .title("确认删除银行卡？")
        .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)
        .input("请输入钱包密码", null, false, new MaterialDialog.InputCallback() {
          @Override
          public void onInput(MaterialDialog dialog, CharSequence input) {
            deleteCard(input.toString().trim());
          }
        }).negativeText(R.string.cancel)
        .positiveText(R.string.confirm).show();
  }

  // ///////////////////////////////////////////////////////////////////////////
  // lifecycle
  // ///////////////////////////////////////////////////////////////////////////
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_bank_card_detail);
    if (getIntent() != null) {
      bankCard = getIntent().getParcelableExtra("bankCard");
      // A missing card closes the screen before any view is filled.
      if (bankCard == null) {
        finish();
        return;
      }
    }
    initToolbar();
    dismissProgress();
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.bankcard_detail_menu, menu);
    return true;
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    if (subscription != null) {
      subscription.unsubscribe();
    }
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    boolean result;
    if (item.getItemId() == R.id.action_delted) {
      showProgress();
      result = true;
    }else {
      result = super.onOptionsItemSelected(item);
    }
    return result;
  }
}
