/*
 * Binds the three text views of the customer-specified-time screen into a
 * ReserveCustomerSpecifiedTimeActivity, and sends clicks on four views to that activity's onClick.
 * Every lookup is required, so a missing id throws while the binding is built. unbind nulls the
 * fields, removes the four listeners and clears target, so calling it a second time throws.
 */
package com.e1858.building.reason;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.e1858.building.R;

/**
 * 等待客户指定时间页面
 */

public class ReserveCustomerSpecifiedTimeActivity_ViewBinding<T extends ReserveCustomerSpecifiedTimeActivity>
        implements Unbinder {
  protected T target;

  /**
   * These four views are kept only so that unbind can detach their listeners.
   */
  private View viewFinishBack;

  private View viewTurnBack;

  private View viewChangeTime;

  private View viewConfirmTime;

  public ReserveCustomerSpecifiedTimeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // These views are only bound, not clicked; the activity sets their text in onCreate.
    target.mDoorHints = Utils.findRequiredViewAsType(source, R.id.tv_door_hints, "field 'mDoorHints'", TextView.class);
    target.mTvUserDemandDate = Utils.findRequiredViewAsType(source, R.id.tv_user_demand_date, "field 'mTvUserDemandDate'", TextView.class);
    target.mTvUserDemandTime = Utils.findRequiredViewAsType(source, R.id.tv_user_demand_time, "field 'mTvUserDemandTime'", TextView.class);
    View view;
    // These views have no field in the activity; they exist here only to forward clicks to
    // onClick, which switches on the view id.
    view = Utils.findRequiredView(source, R.id.ib_finish_back, "method 'onClick'");
    viewFinishBack = view;
    // The debouncing listener suppresses rapid repeat clicks on the view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_turn_back, "method 'onClick'");
    viewTurnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_time, "method 'onClick'");
    viewChangeTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm_time, "method 'onClick'");
    viewConfirmTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target being null means this holder was already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mDoorHints = null;
    target.mTvUserDemandDate = null;
    target.mTvUserDemandTime = null;

    // Clearing the listeners means the views stop holding the activity once it is unbound.
    viewFinishBack.setOnClickListener(null);
    viewFinishBack = null;
    viewTurnBack.setOnClickListener(null);
    viewTurnBack = null;
    viewChangeTime.setOnClickListener(null);
    viewChangeTime = null;
    viewConfirmTime.setOnClickListener(null);
    viewConfirmTime = null;

    this.target = null;
  }
}
