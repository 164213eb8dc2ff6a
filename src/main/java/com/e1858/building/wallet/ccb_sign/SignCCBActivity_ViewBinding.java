/*
 * Connects SignCCBActivity's annotated fields and click handlers to views in the given source. The
 * constructor finds each required view and assigns the checkbox, the button and the six rows in
 * annotation order. It routes clicks on btn_sign_ccb to signCCB and clicks on tv_sign_ccb_protocol
 * to openSignCCBProtocol through debouncing listeners. unbind reverses this and may be called only
 * once.
 */
package com.e1858.building.wallet.ccb_sign;

import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.e1858.building.R;

public class SignCCBActivity_ViewBinding<T extends SignCCBActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the listener set on the sign button.
   */
  private View signButtonView;

  private View protocolView;

  public SignCCBActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mProtocolCheckBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'mProtocolCheckBox'", AppCompatCheckBox.class);
    View view;
    // The same view serves as both mSignBtn and the signCCB click target, so it is looked up once
    // and then cast.
    view = Utils.findRequiredView(source, R.id.btn_sign_ccb, "field 'mSignBtn' and method 'signCCB'");
    target.mSignBtn = Utils.castView(view, R.id.btn_sign_ccb, "field 'mSignBtn'", Button.class);
    signButtonView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous one has been fully
    // handled, which limits duplicate sign requests from rapid taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signCCB();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sign_ccb_protocol, "method 'openSignCCBProtocol'");
    protocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openSignCCBProtocol();
      }
    });
    // The list order matches itemAction's index, which selects titles from the string array.
    target.mListItems = Utils.listOf(Utils.findRequiredView(source, R.id.ccb_li_cardholder, "field 'mListItems'"), Utils.findRequiredView(source, R.id.ccb_li_idcard, "field 'mListItems'"), Utils.findRequiredView(source, R.id.ccb_li_bankcard, "field 'mListItems'"), Utils.findRequiredView(source, R.id.ccb_li_mobile, "field 'mListItems'"), Utils.findRequiredView(source, R.id.ccb_li_sign_status, "field 'mListItems'"), Utils.findRequiredView(source, R.id.ccb_li_seat_number, "field 'mListItems'"));
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mProtocolCheckBox = null;
    target.mSignBtn = null;
    target.mListItems = null;

    // Listeners are removed so the views no longer call into the activity after unbinding.
    signButtonView.setOnClickListener(null);
    signButtonView = null;
    protocolView.setOnClickListener(null);
    protocolView = null;

    this.target = null;
  }
}
