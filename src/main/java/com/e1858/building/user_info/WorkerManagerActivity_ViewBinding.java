/*
 * Connects WorkerManagerActivity's seven view fields to its layout. The constructor looks up the
 * back button, the title, the add button, the search button, the search box, the refresh layout
 * and the recycler, and assigns them to the target. The back, add and search buttons send their
 * clicks to the target's onClick method, which tells them apart by id. unbind clears the fields
 * and listeners and fails on a second call.
 */
package com.e1858.building.user_info;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.e1858.building.R;

public class WorkerManagerActivity_ViewBinding<T extends WorkerManagerActivity> implements Unbinder {
  protected T target;

  /**
   * These keep the three clickable views so unbind can remove their listeners.
   */
  private View viewFinishBack;

  private View viewAddWorker;

  private View viewSearchButton;

  /**
   * Each lookup must succeed: a missing id or a view of the wrong type stops the binding at once.
   */
  public WorkerManagerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ib_finish_back, "field 'mReturn' and method 'onClick'");
    target.mReturn = Utils.castView(view, R.id.ib_finish_back, "field 'mReturn'", ImageButton.class);
    viewFinishBack = view;
    // The debouncing listener ignores a quick repeat tap, so a double tap on back or add does not
    // run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvWorkerTitle = Utils.findRequiredViewAsType(source, R.id.tv_worker_manager_title, "field 'mTvWorkerTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ib_add_worker, "field 'mAddWorker' and method 'onClick'");
    target.mAddWorker = Utils.castView(view, R.id.ib_add_worker, "field 'mAddWorker'", ImageButton.class);
    viewAddWorker = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_button, "field 'mSearchBtn' and method 'onClick'");
    target.mSearchBtn = Utils.castView(view, R.id.search_button, "field 'mSearchBtn'", Button.class);
    viewSearchButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEtEditor = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtEditor'", EditText.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRvWorkerlist = Utils.findRequiredViewAsType(source, R.id.rv_worker_manager_list, "field 'mRvWorkerlist'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so calling unbind again reaches this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mReturn = null;
    target.mTvWorkerTitle = null;
    target.mAddWorker = null;
    target.mSearchBtn = null;
    target.mEtEditor = null;
    target.mSwipeRefreshLayout = null;
    target.mRvWorkerlist = null;

    // Removing the listeners breaks the reference from each view back to the activity through the
    // anonymous listener.
    viewFinishBack.setOnClickListener(null);
    viewFinishBack = null;
    viewAddWorker.setOnClickListener(null);
    viewAddWorker = null;
    viewSearchButton.setOnClickListener(null);
    viewSearchButton = null;

    this.target = null;
  }
}
