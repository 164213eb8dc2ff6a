/*
 * Connects NotificationDataActivity's annotated fields and its OnClick method to views found under
 * a source view, and undoes this in unbind. The findRequired calls throw when a view is missing or
 * has the wrong type, naming the field in the message. The back button and the ll_screen layout
 * both forward debounced clicks to target.OnClick. unbind clears the fields and both listeners,
 * then nulls target, so a second unbind throws IllegalStateException.
 */
package com.e1858.building.notification;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.e1858.building.R;
import com.e1858.building.widget.NoScrollViewPager;

public class NotificationDataActivity_ViewBinding<T extends NotificationDataActivity> implements Unbinder {
  protected T target;

  private View backView;

  private View screenView;

  public NotificationDataActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mScreenEdit = Utils.findRequiredViewAsType(source, R.id.tv_screen_edit, "field 'mScreenEdit'", TextView.class);
    target.mTablayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTablayout'", TabLayout.class);
    View view;
    // One lookup serves both the mBtnBack field and its click handler. The view is kept in
    // backView so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.ib_finish_back, "field 'mBtnBack' and method 'OnClick'");
    target.mBtnBack = Utils.castView(view, R.id.ib_finish_back, "field 'mBtnBack'", ImageButton.class);
    backView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.mNotifiViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mNotifiViewpager'", NoScrollViewPager.class);
    // ll_screen is bound only for its click, not to a field, and it is kept in screenView for
    // unbind.
    view = Utils.findRequiredView(source, R.id.ll_screen, "method 'OnClick'");
    screenView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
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
    
    target.mScreenEdit = null;
    target.mTablayout = null;
    target.mBtnBack = null;
    target.mNotifiViewpager = null;

    backView.setOnClickListener(null);
    backView = null;
    screenView.setOnClickListener(null);
    screenView = null;
    
    this.target = null;
  }
}
