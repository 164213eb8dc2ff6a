/*
 * Collects the details for a new bank card, checks them and sends an add-card request through
 * WalletApi. The submit button is enabled only while all five fields are non-empty, and
 * validateInputs then checks the ID number, mobile number and card number before the request
 * packet is built. The bank name is never typed here; it arrives through setBankName from the host
 * activity after a pick in the bank list, and the select-bank button asks that activity to show
 * the list. On success the host activity is finished.
 */
package com.e1858.building.wallet.bank;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.e1858.building.MjmhApp;
import com.e1858.building.R;
import com.e1858.building.base.BaseFragment;
import com.e1858.building.network.DataExtractFunc1;
import com.e1858.building.network.api.WalletApi;
import com.e1858.building.network.packet.AddBankCardReqPacket;
import com.e1858.building.utils.ApiTransformers;
import com.e1858.building.utils.ProgressSubscriber;

import rx.functions.Action1;
import rx.Observable;
import rx.Subscription;

import io.github.valvanex.mylibrary.utils.ValidateUtils;
import io.github.valvanex.mylibrary.widget.ClearEditText;

public class AddBankCardFragment extends BaseFragment {

  public static final String TAG = AddBankCardFragment.class.getSimpleName();

  @BindView(R.id.et_bank_name) TextView mEtBankName;
  @BindView(R.id.et_cardholder_name) ClearEditText mEtCardholderName;
  @BindView(R.id.et_bankcard_number) ClearEditText mEtBankcardNumber;
  @BindView(R.id.et_mobile) ClearEditText mEtMobile;
  @BindView(R.id.et_idcard) ClearEditText mEtIdcard;
  @BindView(R.id.btn_submit) Button mBtnSubmit;
  @BindView(R.id.scrollView) ScrollView mScrollView;

  /**
   * Holds the running add-card request so onDestroy can cancel it.
   */
  private Subscription subscription;
  private WalletApi walletApi;

  /**
   * 验证手机号 身份证 卡号 等信息是否合法
   */
  private boolean validateInputs(String bankcardNumber, String mobile, String IDNumber) {

    // The three checks run in a fixed order and each failure overwrites editText, so only the last
    // failing field is flagged: with a bad ID number and a bad card number, the error and focus
    // land on the card number field.
    EditText editText = null;
    if (!ValidateUtils.isIDCard(IDNumber)) {
      editText = mEtIdcard;
    }
    if (!ValidateUtils.isMobile(mobile)) {
      editText = mEtMobile;
    }
    if (!ValidateUtils.isBankCard(bankcardNumber)) {
      editText = mEtBankcardNumber;
    }
    if (editText != null) {
      editText.setError(getString(R.string.error_invalid_input));
      editText.requestFocus();
      return false;
    } else {
      return true;
    }
  }

  public static AddBankCardFragment newInstance() {
    return new AddBankCardFragment();
  }

  @Override protected int getLayoutId() {
    return R.layout.fragmen_add_bankcard;
  }

  /**
   * Called from AddBankCardActivity.onBankSelected; mEtBankName is a bound view, so the form's
   * view must already exist.
   */
  public void setBankName(String bankName) {
    mEtBankName.setText(bankName);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The API is taken from the app component in onCreate, before any submit can happen.
    walletApi = MjmhApp.getAppComponent(activity).getWalletApi();
  }

  @Override public void onDestroy() {
    super.onDestroy();
    if (subscription != null) {
      subscription.unsubscribe();
    }
  }

  @OnClick(R.id.btn_submit) public void onSubmitClicked() {
    String bankcardNumber = mEtBankcardNumber.getText().toString().trim();
    String mobile = mEtMobile.getText().toString().trim();
    String IDNumber = mEtIdcard.getText().toString().trim();
    String cardholderName = mEtCardholderName.getText().toString().trim();

    // Invalid input stops here; validateInputs has already marked the field and moved focus to it.
    boolean isValidate = validateInputs(bankcardNumber, mobile, IDNumber);
    if (!isValidate) {
      return;
    }

    // The bank name is sent as displayed, while the other four values are the trimmed strings that
    // passed validation.
    AddBankCardReqPacket packet = new AddBankCardReqPacket.Builder()
        .bankName(mEtBankName.getText().toString())
        .cardNumber(bankcardNumber)
        .cardOwner(cardholderName)
        .cardOwnerMobile(mobile)
        .IDNumber(IDNumber).build();

    subscription = walletApi.addBankCard(packet)
        .flatMap(new DataExtractFunc1<Void>())
        .compose(ApiTransformers.schedulerTransformer())
        .subscribe(new ProgressSubscriber<Void>(activity, true) {
          @Override public void onNext(Void aVoid) {
            showToast("银行卡添加成功！");
            // Finishing the host ends the whole add-card screen, bank list included.
            activity.finish();
          }
        });
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // combineLatest waits until each of the five text streams has emitted; RxTextView.textChanges
    // emits the current text on subscribe, so the button state is set as soon as the view exists
    // and then follows every edit.
    Observable.combineLatest(RxTextView.textChanges(mEtBankName), RxTextView.textChanges(mEtCardholderName), RxTextView.textChanges(mEtBankcardNumber), RxTextView.textChanges(mEtMobile),
        RxTextView.textChanges(mEtIdcard), new rx.functions.Func5<CharSequence, CharSequence, CharSequence, CharSequence, CharSequence, Boolean>() {
          @Override public Boolean call(CharSequence bankcharSequence, CharSequence charSequence2, CharSequence carNumCharSequence,
              CharSequence charSequence3, CharSequence charSequence4) {
            // Only the cardholder name is trimmed here, so a name made of spaces keeps the button
            // disabled, while the other fields count as filled as soon as they hold any character.
            return !TextUtils.isEmpty(bankcharSequence) && !TextUtils.isEmpty(charSequence2.toString().trim())
                && !TextUtils.isEmpty(carNumCharSequence) && !TextUtils.isEmpty(charSequence3)
                && !TextUtils.isEmpty(charSequence4);
          }
        }).subscribe(new Action1<Boolean>() {
      @Override public void call(Boolean aBoolean) {
        mBtnSubmit.setEnabled(aBoolean);
      }
    });

    mEtMobile.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
          // When the mobile field gains focus, the form scrolls to a y offset of the ID card
          // field's bottom edge plus 32 pixels.
          mScrollView.smoothScrollTo(0, mEtIdcard.getBottom() + 32);
        }
      }
    });
  }

  @OnClick(R.id.btn_select_bank) public void showBankListUi() {
    // The bank list is managed by AddBankCardActivity, so the button does nothing under any other
    // host.
    if (activity instanceof AddBankCardActivity) {
      ((AddBankCardActivity) activity).initToolbar();
    }
  }
}
