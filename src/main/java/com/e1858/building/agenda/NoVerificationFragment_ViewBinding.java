/*
 * Binds NoVerificationFragment's list and refresh views from the inflated layout and clears them
 * again on unbind. Both lookups are required, so a layout missing either id fails when binding
 * rather than later.
 */
package com.e1858.building.agenda;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.e1858.building.R;

public class NoVerificationFragment_ViewBinding<T extends NoVerificationFragment> implements Unbinder {
  protected T target;

  public NoVerificationFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRvAgendaList = Utils.findRequiredViewAsType(source, R.id.rv_schedule_list, "field 'mRvAgendaList'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRvAgendaList = null;
    target.mSwipeRefreshLayout = null;

    this.target = null;
  }
}
