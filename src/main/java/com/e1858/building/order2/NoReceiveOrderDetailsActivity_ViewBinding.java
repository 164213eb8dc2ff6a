/*
 * Binds one NoReceiveOrderDetailsActivity to its layout: the constructor looks up each required
 * view by id under the given root, casts it to its expected widget type and stores it in the
 * matching target field. Six of those views also get debounced click listeners that all forward to
 * target.OnClick, and those views are also kept in private fields. unbind reverses the work by
 * clearing every target field, detaching the six listeners and dropping the target. The expected
 * order is one constructor call followed by at most one unbind, since a second unbind throws.
 */
package com.e1858.building.order2;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.e1858.building.R;
import com.e1858.building.widget.CountTimerText;

/**
 * T is any NoReceiveOrderDetailsActivity or subclass, so the same binder serves subclasses that
 * inherit these fields and the OnClick method.
 */
public class NoReceiveOrderDetailsActivity_ViewBinding<T extends NoReceiveOrderDetailsActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind completes; unbind treats null as the sign that
   * bindings were already cleared.
   */
  protected T target;

  /**
   * Each of these six fields keeps a view that received a listener, because unbind clears the
   * target's own fields first and still needs these references to detach the listeners.
   */
  private View finishBackView;

  private View helpView;

  private View seekHelpView;

  private View copySnView;

  private View giveUpView;

  private View acceptView;

  /**
   * source is the root searched for every id. Any id that cannot be found makes Butterknife's
   * Utils throw, and the quoted description string names the field and method in that error, so
   * the whole binding fails rather than leaving some fields null.
   */
  public NoReceiveOrderDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Clickable views are fetched untyped first, because the same reference is needed for the
    // typed field, the kept listener field and the listener itself.
    view = Utils.findRequiredView(source, R.id.ib_finish_back, "field 'mFinishBack' and method 'OnClick'");
    target.mFinishBack = Utils.castView(view, R.id.ib_finish_back, "field 'mFinishBack'", ImageButton.class);
    finishBackView = view;
    // Every listener here calls the single target.OnClick with the clicked view, so that method
    // must tell the six sources apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_help_container, "field 'mllHelp' and method 'OnClick'");
    target.mllHelp = Utils.castView(view, R.id.ll_help_container, "field 'mllHelp'", LinearLayout.class);
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_seek_help_container, "field 'mSeekHelp' and method 'OnClick'");
    target.mSeekHelp = Utils.castView(view, R.id.ll_seek_help_container, "field 'mSeekHelp'", LinearLayout.class);
    seekHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // Views with no listener use the combined find-and-cast call, since only the typed reference
    // is needed and nothing is kept for unbind.
    target.mTvTimeDesp = Utils.findRequiredViewAsType(source, R.id.tv_time_des, "field 'mTvTimeDesp'", TextView.class);
    // The time-state view must be the project's CountTimerText; a plain TextView at this id would
    // fail the cast check and throw.
    target.mTvTimeState = Utils.findRequiredViewAsType(source, R.id.tv_time_state, "field 'mTvTimeState'", CountTimerText.class);
    target.mTvInstallAdress = Utils.findRequiredViewAsType(source, R.id.tv_install_address, "field 'mTvInstallAdress'", TextView.class);
    target.mBtLocation = Utils.findRequiredViewAsType(source, R.id.ibt_address, "field 'mBtLocation'", ImageButton.class);
    target.mTvOrderSN = Utils.findRequiredViewAsType(source, R.id.tv_order_sn, "field 'mTvOrderSN'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_copy_sn, "field 'mTvCopySN' and method 'OnClick'");
    target.mTvCopySN = Utils.castView(view, R.id.tv_copy_sn, "field 'mTvCopySN'", TextView.class);
    copySnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.mIvTmallLogo = Utils.findRequiredViewAsType(source, R.id.iv_tmall_logo, "field 'mIvTmallLogo'", ImageView.class);
    target.mTvBusinessName = Utils.findRequiredViewAsType(source, R.id.tv_business_name, "field 'mTvBusinessName'", TextView.class);
    target.mTvServicePrice = Utils.findRequiredViewAsType(source, R.id.tv_service_price, "field 'mTvServicePrice'", TextView.class);
    target.mRvGoodsInfo = Utils.findRequiredViewAsType(source, R.id.rv_inf_env_images, "field 'mRvGoodsInfo'", RecyclerView.class);
    target.mTvlogisticsState = Utils.findRequiredViewAsType(source, R.id.tv_logistics_state, "field 'mTvlogisticsState'", TextView.class);
    target.mTvlogisticsDetails = Utils.findRequiredViewAsType(source, R.id.tv_logistics_details, "field 'mTvlogisticsDetails'", TextView.class);
    target.mTvChangeCount = Utils.findRequiredViewAsType(source, R.id.tv_visited_count, "field 'mTvChangeCount'", TextView.class);
    target.mTvFooterTime = Utils.findRequiredViewAsType(source, R.id.tv_footer_time, "field 'mTvFooterTime'", TextView.class);
    target.mTvTimeContainer = Utils.findRequiredViewAsType(source, R.id.ll_time_container, "field 'mTvTimeContainer'", LinearLayout.class);
    target.mTvVisitedTime = Utils.findRequiredViewAsType(source, R.id.tv_visited_time, "field 'mTvVisitedTime'", TextView.class);
    // The give-up and accept views follow the same pattern as the other clickable views and share
    // the same OnClick handler.
    view = Utils.findRequiredView(source, R.id.tv_give_up, "field 'mTvGiveUp' and method 'OnClick'");
    target.mTvGiveUp = Utils.castView(view, R.id.tv_give_up, "field 'mTvGiveUp'", TextView.class);
    giveUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_accept, "field 'mTvAccept' and method 'OnClick'");
    target.mTvAccept = Utils.castView(view, R.id.tv_accept, "field 'mTvAccept'", TextView.class);
    acceptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // The remaining container and time or count views are display-only and bound in one run; each
    // still throws if its id is absent from the layout.
    target.mOrderTimeContainer = Utils.findRequiredViewAsType(source, R.id.rl_create_order_container, "field 'mOrderTimeContainer'", RelativeLayout.class);
    target.mTakingOrderContainer = Utils.findRequiredViewAsType(source, R.id.rl_taking_order_container, "field 'mTakingOrderContainer'", RelativeLayout.class);
    target.mOrderLinkContainer = Utils.findRequiredViewAsType(source, R.id.rl_link_container, "field 'mOrderLinkContainer'", RelativeLayout.class);
    target.mTvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_create_time, "field 'mTvOrderTime'", TextView.class);
    target.mTvOrderTimeNum = Utils.findRequiredViewAsType(source, R.id.tv_create_time_count, "field 'mTvOrderTimeNum'", TextView.class);
    target.mTvTakingOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_taking_order_time, "field 'mTvTakingOrderTime'", TextView.class);
    target.mTvTakingOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_taking_order_count, "field 'mTvTakingOrderNum'", TextView.class);
    target.mTvOrderLink = Utils.findRequiredViewAsType(source, R.id.tv_key_link_time, "field 'mTvOrderLink'", TextView.class);
    target.mTvOrderLinkNum = Utils.findRequiredViewAsType(source, R.id.tv_key_link_count, "field 'mTvOrderLinkNum'", TextView.class);
    target.mTvUserDemandTime = Utils.findRequiredViewAsType(source, R.id.tv_user_demand_time, "field 'mTvUserDemandTime'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reading into a local lets the null check and the field clearing work on one reference while
    // this.target is nulled only at the end.
    T target = this.target;
    // A second call, or a call after a failed clear, throws here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every target field lets the view tree be released while the activity object itself
    // is still alive.
    target.mFinishBack = null;
    target.mllHelp = null;
    target.mSeekHelp = null;
    target.mTvTimeDesp = null;
    target.mTvTimeState = null;
    target.mTvInstallAdress = null;
    target.mBtLocation = null;
    target.mTvOrderSN = null;
    target.mTvCopySN = null;
    target.mIvTmallLogo = null;
    target.mTvBusinessName = null;
    target.mTvServicePrice = null;
    target.mRvGoodsInfo = null;
    target.mTvlogisticsState = null;
    target.mTvlogisticsDetails = null;
    target.mTvChangeCount = null;
    target.mTvFooterTime = null;
    target.mTvTimeContainer = null;
    target.mTvVisitedTime = null;
    target.mTvGiveUp = null;
    target.mTvAccept = null;
    target.mOrderTimeContainer = null;
    target.mTakingOrderContainer = null;
    target.mOrderLinkContainer = null;
    target.mTvOrderTime = null;
    target.mTvOrderTimeNum = null;
    target.mTvTakingOrderTime = null;
    target.mTvTakingOrderNum = null;
    target.mTvOrderLink = null;
    target.mTvOrderLinkNum = null;
    target.mTvUserDemandTime = null;

    // The anonymous listeners capture target, so each one is removed from its view before the
    // reference is dropped; otherwise a view could keep the activity reachable.
    finishBackView.setOnClickListener(null);
    finishBackView = null;
    helpView.setOnClickListener(null);
    helpView = null;
    seekHelpView.setOnClickListener(null);
    seekHelpView = null;
    copySnView.setOnClickListener(null);
    copySnView = null;
    giveUpView.setOnClickListener(null);
    giveUpView = null;
    acceptView.setOnClickListener(null);
    acceptView = null;

    // Cleared last so the already-cleared check above only trips once all the other work has run.
    this.target = null;
  }
}
