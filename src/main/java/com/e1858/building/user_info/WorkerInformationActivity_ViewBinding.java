/*
 * Connects the worker information activity to its layout. The constructor looks up the avatar,
 * name, auth icon, order counts, manager container and a group of seven list items, and assigns
 * them to fields on the target. Three views send their clicks to the target's onManager method.
 * unbind clears every field and listener and may be called only once.
 */
package com.e1858.building.user_info;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.e1858.building.R;

public class WorkerInformationActivity_ViewBinding<T extends WorkerInformationActivity> implements Unbinder {
  protected T target;

  /**
   * The three click views are kept so unbind can detach their listeners. mTellMobile is the only
   * one that is also a field on the target.
   */
  private View viewCallCustomerService;

  private View viewDeleteWorkerInfo;

  private View viewCancelDeleteWorker;

  /**
   * Each lookup is required. A missing id or a view of the wrong type fails here, while the
   * activity is being set up, rather than later.
   */
  public WorkerInformationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mWorkerName = Utils.findRequiredViewAsType(source, R.id.tv_worker_name, "field 'mWorkerName'", TextView.class);
    target.mIvAuth = Utils.findRequiredViewAsType(source, R.id.iv_authentication_icon, "field 'mIvAuth'", ImageView.class);
    target.mExeOrderCount = Utils.findRequiredViewAsType(source, R.id.tv_executing_order_count, "field 'mExeOrderCount'", TextView.class);
    target.mComOrderCount = Utils.findRequiredViewAsType(source, R.id.tv_completed_order_count, "field 'mComOrderCount'", TextView.class);
    target.mRlManager = Utils.findRequiredViewAsType(source, R.id.rl_manager_worker_container, "field 'mRlManager'", RelativeLayout.class);
    // This view is stored in a field and also handles clicks, so it is looked up once, cast for
    // the field and kept as a click source.
    view = Utils.findRequiredView(source, R.id.tv_call_customer_service, "field 'mTellMobile' and method 'onManager'");
    target.mTellMobile = Utils.castView(view, R.id.tv_call_customer_service, "field 'mTellMobile'", TextView.class);
    viewCallCustomerService = view;
    // The debouncing listener ignores rapid repeated taps, so onManager runs at most once per
    // burst of clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onManager(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete_worker_info, "method 'onManager'");
    viewDeleteWorkerInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onManager(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancle_delete_worker, "method 'onManager'");
    viewCancelDeleteWorker = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onManager(p0);
      }
    });
    // mListItems keeps the order given here, from people number through districts. Code that
    // indexes the list depends on this order.
    target.mListItems = Utils.listOf(new View[] {
        Utils.findRequiredView(source, R.id.service_li_people_num, "field 'mListItems'"),
        Utils.findRequiredView(source, R.id.service_li_people_mobile, "field 'mListItems'"),
        Utils.findRequiredView(source, R.id.person_li_location, "field 'mListItems'"),
        Utils.findRequiredView(source, R.id.persion_li_address_detail, "field 'mListItems'"),
        Utils.findRequiredView(source, R.id.service_li_stype, "field 'mListItems'"),
        Utils.findRequiredView(source, R.id.service_li_wtype, "field 'mListItems'"),
        Utils.findRequiredView(source, R.id.service_li_districts, "field 'mListItems'")});
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws instead of failing silently, because target is set to null at the end
    // of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvAvatar = null;
    target.mWorkerName = null;
    target.mIvAuth = null;
    target.mExeOrderCount = null;
    target.mComOrderCount = null;
    target.mRlManager = null;
    target.mTellMobile = null;
    target.mListItems = null;

    // Removing the listeners drops the anonymous classes that hold the target, so the views no
    // longer keep the activity reachable.
    viewCallCustomerService.setOnClickListener(null);
    viewCallCustomerService = null;
    viewDeleteWorkerInfo.setOnClickListener(null);
    viewDeleteWorkerInfo = null;
    viewCancelDeleteWorker.setOnClickListener(null);
    viewCancelDeleteWorker = null;

    this.target = null;
  }
}
