/*
 * Binds the order-centre fragment's header buttons, grid and badge from an inflated view, and
 * routes taps on both header views to its click method. Each required view is looked up and cast,
 * failing with the given field description if it is absent or of the wrong type. The two clickable
 * views are kept so unbind can detach their listeners.
 */
package com.e1858.building.order2;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.e1858.building.R;

import io.github.valvanex.mylibrary.widget.badge.BadgeImageView;

public class OrderFragment_ViewBinding<T extends OrderFragment> implements Unbinder {
  protected T target;

  private View searchView;

  private View notificationView;

  public OrderFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ib_search, "field 'mSearchBt' and method 'click'");
    target.mSearchBt = Utils.castView(view, R.id.ib_search, "field 'mSearchBt'", ImageButton.class);
    searchView = view;
    // A debounced listener, so a quick repeated tap does not run click again at once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_notification, "field 'mNotificationBt' and method 'click'");
    target.mNotificationBt = Utils.castView(view, R.id.ll_notification, "field 'mNotificationBt'", LinearLayout.class);
    notificationView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mReceiverView = Utils.findRequiredViewAsType(source, R.id.order2_fragment_recycler_view, "field 'mReceiverView'", RecyclerView.class);
    target.mBadgeImageView = Utils.findRequiredViewAsType(source, R.id.iv_badge, "field 'mBadgeImageView'", BadgeImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSearchBt = null;
    target.mNotificationBt = null;
    target.mReceiverView = null;
    target.mBadgeImageView = null;

    // Listeners are removed from the held views so they no longer call into the fragment.
    searchView.setOnClickListener(null);
    searchView = null;
    notificationView.setOnClickListener(null);
    notificationView = null;

    this.target = null;
  }
}
