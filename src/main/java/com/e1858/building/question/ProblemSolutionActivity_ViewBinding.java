/*
 * Connects ProblemSolutionActivity's view fields to the views under a given root and sends taps on
 * the back button and the hotline text to its OnClick; unbind undoes both. unbind may run only
 * once, because a second call finds target null and throws IllegalStateException.
 */
package com.e1858.building.question;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.e1858.building.R;

public class ProblemSolutionActivity_ViewBinding<T extends ProblemSolutionActivity> implements Unbinder {
  protected T target;

  private View viewIbBack;

  private View viewCallCustomerService;

  /**
   * Each required lookup throws if the id is missing from source or the view has another type, so
   * the layout must hold all five ids.
   */
  public ProblemSolutionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mProblemTitle = Utils.findRequiredViewAsType(source, R.id.li_tv_title, "field 'mProblemTitle'", TextView.class);
    target.mProblemSolution = Utils.findRequiredViewAsType(source, R.id.tv_solution, "field 'mProblemSolution'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ib_back, "field 'mFinishBack' and method 'OnClick'");
    target.mFinishBack = Utils.castView(view, R.id.ib_back, "field 'mFinishBack'", ImageButton.class);
    // Kept here so unbind can still remove the listener after it has cleared the target's fields.
    viewIbBack = view;
    // The debouncing listener drops a tap that arrives while an earlier one is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.mRightIcon = Utils.findRequiredViewAsType(source, R.id.li_right_icon, "field 'mRightIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_call_customer_service, "field 'mTelePhone' and method 'OnClick'");
    target.mTelePhone = Utils.castView(view, R.id.tv_call_customer_service, "field 'mTelePhone'", TextView.class);
    viewCallCustomerService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mProblemTitle = null;
    target.mProblemSolution = null;
    target.mFinishBack = null;
    target.mRightIcon = null;
    target.mTelePhone = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // released activity.
    viewIbBack.setOnClickListener(null);
    viewIbBack = null;
    viewCallCustomerService.setOnClickListener(null);
    viewCallCustomerService = null;

    this.target = null;
  }
}
