/*
 * Binds OrderCenterFragment's tab layout and view pager from the root view by id, failing at bind
 * time if either view is missing or has the wrong type. unbind nulls both fields and throws if it
 * is called a second time.
 */
package com.e1858.building.order;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.e1858.building.R;
import com.flyco.tablayout.SegmentTabLayout;

public class OrderCenterFragment_ViewBinding<T extends OrderCenterFragment> implements Unbinder {
  protected T target;

  public OrderCenterFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SegmentTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabLayout = null;
    target.mViewPager = null;

    this.target = null;
  }
}
