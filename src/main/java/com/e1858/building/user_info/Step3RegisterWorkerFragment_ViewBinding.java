/*
 * Binds the fragment's views and click handlers. The constructor looks up each required view in
 * the inflated layout, assigns the four view fields, and routes clicks on four views to
 * completingInfo, showServiceTypeList, showWorkTypeList and showCityPicker. It keeps its own
 * references to the clicked views so that unbind can detach their listeners and clear the
 * fragment's fields. unbind may run only once per binding.
 */
package com.e1858.building.user_info;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.e1858.building.R;

public class Step3RegisterWorkerFragment_ViewBinding<T extends Step3RegisterWorkerFragment> implements Unbinder {
  protected T target;

  private View viewBtnNextAction;

  private View viewItemServiceType;

  private View viewItemWorkType;

  private View viewItemServiceDistrict;

  public Step3RegisterWorkerFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted description if the id is absent or the view has
    // another type, so a layout mismatch shows up at bind time.
    target.mInputServiceType = Utils.findRequiredViewAsType(source, R.id.input_service_type, "field 'mInputServiceType'", TextView.class);
    target.mInputWorkType = Utils.findRequiredViewAsType(source, R.id.input_work_type, "field 'mInputWorkType'", TextView.class);
    target.mInputServiceDistrict = Utils.findRequiredViewAsType(source, R.id.input_service_district, "field 'mInputServiceDistrict'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_next_action, "field 'mBtnNextAction' and method 'completingInfo'");
    target.mBtnNextAction = Utils.castView(view, R.id.btn_next_action, "field 'mBtnNextAction'", Button.class);
    viewBtnNextAction = view;
    // DebouncingOnClickListener suppresses a rapid repeat click, so a double tap does not run
    // completingInfo twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.completingInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_service_type, "method 'showServiceTypeList'");
    viewItemServiceType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showServiceTypeList();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_work_type, "method 'showWorkTypeList'");
    viewItemWorkType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showWorkTypeList();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_service_district, "method 'showCityPicker'");
    viewItemServiceDistrict = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showCityPicker();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mInputServiceType = null;
    target.mInputWorkType = null;
    target.mInputServiceDistrict = null;
    target.mBtnNextAction = null;

    // Listeners are detached before the references are dropped, so the views no longer call into
    // the fragment.
    viewBtnNextAction.setOnClickListener(null);
    viewBtnNextAction = null;
    viewItemServiceType.setOnClickListener(null);
    viewItemServiceType = null;
    viewItemWorkType.setOnClickListener(null);
    viewItemWorkType = null;
    viewItemServiceDistrict.setOnClickListener(null);
    viewItemServiceDistrict = null;

    this.target = null;
  }
}
