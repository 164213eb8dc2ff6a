/*
 * Fills BaseRecyclerViewFragment's two view fields by id from the inflated layout, failing when a
 * view is missing or of the wrong type. unbind sets both fields and the target to null.
 */
package com.e1858.building.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.e1858.building.R;

public class BaseRecyclerViewFragment_ViewBinding<T extends BaseRecyclerViewFragment> implements Unbinder {
  protected T target;

  public BaseRecyclerViewFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mSwipeRefreshLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, which BaseFragment.onDestroy catches.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;

    this.target = null;
  }
}
