/*
 * Binds CurrentBillsActivity's views by id into its fields and routes clicks on the bill type row,
 * the question text and the confirm text to the activity's onClick; unbind nulls those fields and
 * detaches the listeners. The three view fields keep the clicked views so unbind can still remove
 * their listeners after the activity's own fields are cleared.
 */
package com.e1858.building.history_order;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.e1858.building.R;

public class CurrentBillsActivity_ViewBinding<T extends CurrentBillsActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can clear the click listeners set in the constructor.
   */
  private View totalBillView;
  private View demurView;
  private View confirmBillView;

  public CurrentBillsActivity_ViewBinding(final T target, View view) {
    this.target = target;

    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(view, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mDeductionInfo = Utils.findRequiredViewAsType(view, R.id.rv_deduction_info, "field 'mDeductionInfo'", RecyclerView.class);
    // findRequiredView fails with the quoted description when the id is missing, and castView
    // checks the view's type before it is assigned.
    View totalBill = Utils.findRequiredView(view, R.id.item_bill_type, "field 'mTotalBill' and method 'onClick'");
    target.mTotalBill = Utils.castView(totalBill, R.id.item_bill_type, "field 'mTotalBill'", RelativeLayout.class);
    totalBillView = totalBill;
    // DebouncingOnClickListener ignores repeated clicks that arrive before it re-enables itself,
    // then forwards the click to the activity's onClick.
    totalBill.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
          target.onClick(view);
      }
    });
    View demur = Utils.findRequiredView(view, R.id.tv_call_in_question, "field 'mTvDemur' and method 'onClick'");
    target.mTvDemur = Utils.castView(demur, R.id.tv_call_in_question, "field 'mTvDemur'", TextView.class);
    demurView = demur;
    demur.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    View confirmBill = Utils.findRequiredView(view, R.id.tv_confirm_bill, "field 'mTvConfirmBlii' and method 'onClick'");
    target.mTvConfirmBlii = Utils.castView(confirmBill, R.id.tv_confirm_bill, "field 'mTvConfirmBlii'", TextView.class);
    confirmBillView = confirmBill;
    confirmBill.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.mDeductionInfo = null;
    target.mTotalBill = null;
    target.mTvDemur = null;
    target.mTvConfirmBlii = null;

    // Listeners are removed so the views no longer hold the activity through target.
    totalBillView.setOnClickListener(null);
    totalBillView = null;
    demurView.setOnClickListener(null);
    demurView = null;
    confirmBillView.setOnClickListener(null);
    confirmBillView = null;

    this.target = null;
  }
}
