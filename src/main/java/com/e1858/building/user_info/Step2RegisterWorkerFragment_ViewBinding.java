/*
 * Wires Step2RegisterWorkerFragment to its layout. The constructor finds the three input fields,
 * the two display TextViews and the next button, stores them on the fragment, and attaches click
 * listeners that call completingInfo, clickOnLocation and clickOnAddress. The location and address
 * rows are looked up only as click targets and are never stored on the fragment. unbind detaches
 * the three listeners and clears all references, and may run only once.
 */
package com.e1858.building.user_info;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.e1858.building.R;

import io.github.valvanex.mylibrary.widget.ClearEditText;

public class Step2RegisterWorkerFragment_ViewBinding<T extends Step2RegisterWorkerFragment>
    implements Unbinder {
  /**
   * unbind sets this to null, and that is how a repeated unbind call is detected.
   */
  protected T target;

  private View viewNextAction;

  private View viewLocation;

  private View viewAddressDetail;

  public Step2RegisterWorkerFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is of another type; the quoted text
    // names the failing binding in that error.
    target.mEtPassword = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", ClearEditText.class);
    target.mEtPasswordConfirm = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.et_password_confirm, "field 'mEtPasswordConfirm'", ClearEditText.class);
    target.mEtRealName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.et_real_name, "field 'mEtRealName'", ClearEditText.class);
    target.mWorkerOccupation = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.input_worker_occupation, "field 'mWorkerOccupation'", TextView.class);
    target.mDetailedAddress = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.input_detailed_address, "field 'mDetailedAddress'", TextView.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_next_action, "field 'mBtnNextAction' and method 'completingInfo'");
    target.mBtnNextAction = butterknife.internal.Utils.castView(view, R.id.btn_next_action, "field 'mBtnNextAction'", Button.class);
    viewNextAction = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.completingInfo();
      }
    });
    // The row has no field, so findRequiredView is used without a cast and the view is kept only
    // for unbind.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.person_li_location, "method 'clickOnLocation'");
    viewLocation = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.clickOnLocation();
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.persion_li_address_detail, "method 'clickOnAddress'");
    viewAddressDetail = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.clickOnAddress();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // After the first unbind the target is null, so a second call throws instead of touching
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtPassword = null;
    target.mEtPasswordConfirm = null;
    target.mEtRealName = null;
    target.mWorkerOccupation = null;
    target.mDetailedAddress = null;
    target.mBtnNextAction = null;

    // Listeners are removed before the references are dropped, so tapping the old views cannot
    // reach the fragment.
    viewNextAction.setOnClickListener(null);
    viewNextAction = null;
    viewLocation.setOnClickListener(null);
    viewLocation = null;
    viewAddressDetail.setOnClickListener(null);
    viewAddressDetail = null;

    this.target = null;
  }
}
