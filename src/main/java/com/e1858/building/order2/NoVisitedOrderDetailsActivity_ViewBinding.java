/*
 * Binds one NoVisitedOrderDetailsActivity to its layout: the constructor finds each required view
 * by id under the given root, casts it to the expected widget type and assigns it to a target
 * field. Fifteen views get debounced click listeners, kept in private fields. Seven of them
 * forward to target.OnSingInClick and eight forward to target.OnClick. The tell-to-worker button
 * is the only clickable view with no target field, so it is reachable only through this binder.
 * unbind clears every target field, removes all fifteen listeners and drops the target, and it
 * throws if called a second time.
 */
package com.e1858.building.order2;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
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
 * T may be NoVisitedOrderDetailsActivity or a subclass, which must expose every field assigned
 * here plus both OnSingInClick and OnClick.
 */
public class NoVisitedOrderDetailsActivity_ViewBinding<T extends NoVisitedOrderDetailsActivity> implements Unbinder {
  /**
   * Acts as the live-binding marker: set in the constructor and nulled as the last step of unbind.
   */
  protected T target;

  /**
   * These fifteen fields exist only so unbind can detach listeners; each holds the same view
   * instance that the constructor wired.
   */
  private View finishBackView;

  private View helpView;

  private View seekHelpView;

  private View callActionView;

  private View locationView;

  private View addRemarksView;

  private View modifyRemarksView;

  private View remarkSaveView;

  private View copySnView;

  private View logisticsDetailsView;

  private View changeTimeView;

  private View giveUpView;

  private View signTimeView;

  private View transferTextView;

  private View tellToWorkerView;

  /**
   * source is the root searched for all ids. A missing id or wrong widget type makes Butterknife's
   * Utils throw with the quoted description, so construction either binds everything or fails.
   */
  public NoVisitedOrderDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The back, help and seek-help views route to OnSingInClick, not OnClick, so that method has
    // to distinguish them by view id alongside the change-time, give-up, sign and transfer views.
    view = Utils.findRequiredView(source, R.id.ib_finish_back, "field 'mFinishBack' and method 'OnSingInClick'");
    target.mFinishBack = Utils.castView(view, R.id.ib_finish_back, "field 'mFinishBack'", ImageButton.class);
    finishBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnSingInClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_help_container, "field 'mllHelp' and method 'OnSingInClick'");
    target.mllHelp = Utils.castView(view, R.id.ll_help_container, "field 'mllHelp'", LinearLayout.class);
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnSingInClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_seek_help_container, "field 'mSeekHelp' and method 'OnSingInClick'");
    target.mSeekHelp = Utils.castView(view, R.id.ll_seek_help_container, "field 'mSeekHelp'", LinearLayout.class);
    seekHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnSingInClick(v);
      }
    });
    target.mTvTimeDesp = Utils.findRequiredViewAsType(source, R.id.tv_time_des, "field 'mTvTimeDesp'", TextView.class);
    target.mTvTimeState = Utils.findRequiredViewAsType(source, R.id.tv_time_state, "field 'mTvTimeState'", CountTimerText.class);
    target.mTvBuyerName = Utils.findRequiredViewAsType(source, R.id.tv_buyer_name, "field 'mTvBuyerName'", TextView.class);
    target.mTvBuyerPhone = Utils.findRequiredViewAsType(source, R.id.tv_buyer_phone, "field 'mTvBuyerPhone'", TextView.class);
    // The call button is the first view routed to OnClick; OnClick receives the clicked view and
    // must switch on its id among eight sources.
    view = Utils.findRequiredView(source, R.id.btn_call_action, "field 'mBtCallAction' and method 'OnClick'");
    target.mBtCallAction = Utils.castView(view, R.id.btn_call_action, "field 'mBtCallAction'", ImageButton.class);
    callActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.mTvInstallAdress = Utils.findRequiredViewAsType(source, R.id.tv_install_address, "field 'mTvInstallAdress'", TextView.class);
    // The location button is bound both as a typed field and as a click source; both uses share
    // the single lookup.
    view = Utils.findRequiredView(source, R.id.ibt_address, "field 'mBtLocation' and method 'OnClick'");
    target.mBtLocation = Utils.castView(view, R.id.ibt_address, "field 'mBtLocation'", ImageButton.class);
    locationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // The remarks containers and memo text are display-only; their visibility is presumably
    // switched by the activity, but this binder only stores references.
    target.mRlRemarksDesp = Utils.findRequiredViewAsType(source, R.id.rl_remarks_container, "field 'mRlRemarksDesp'", RelativeLayout.class);
    target.mRlModifyRemarks = Utils.findRequiredViewAsType(source, R.id.rl_modify_remarks, "field 'mRlModifyRemarks'", RelativeLayout.class);
    target.mTvMemoInformation = Utils.findRequiredViewAsType(source, R.id.tv_memo_information, "field 'mTvMemoInformation'", TextView.class);
    // The add-remarks view is a RelativeLayout bound to mBtmodify; its cast type must match the
    // layout or binding throws here.
    view = Utils.findRequiredView(source, R.id.rl_add_remarks, "field 'mBtmodify' and method 'OnClick'");
    target.mBtmodify = Utils.castView(view, R.id.rl_add_remarks, "field 'mBtmodify'", RelativeLayout.class);
    addRemarksView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // The modify and save remark views both route to OnClick, so switching between remark editing
    // and saving happens entirely inside that one handler.
    view = Utils.findRequiredView(source, R.id.tv_modify_remarks, "field 'modifyRemark' and method 'OnClick'");
    target.modifyRemark = Utils.castView(view, R.id.tv_modify_remarks, "field 'modifyRemark'", TextView.class);
    modifyRemarksView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_remarks_save, "field 'mBtRemarkSave' and method 'OnClick'");
    target.mBtRemarkSave = Utils.castView(view, R.id.tv_remarks_save, "field 'mBtRemarkSave'", TextView.class);
    remarkSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // The editor is bound after the save button; construction order matters only for which missing
    // id is reported first, since each lookup throws independently.
    target.mEteditor = Utils.findRequiredViewAsType(source, R.id.et_remarks_editor, "field 'mEteditor'", EditText.class);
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
    // Logistics details is both a display field and an OnClick source, unlike the logistics-state
    // view bound just above it.
    view = Utils.findRequiredView(source, R.id.tv_logistics_details, "field 'mTvlogisticsDetails' and method 'OnClick'");
    target.mTvlogisticsDetails = Utils.castView(view, R.id.tv_logistics_details, "field 'mTvlogisticsDetails'", TextView.class);
    logisticsDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.mTvSignTime = Utils.findRequiredViewAsType(source, R.id.tv_correct_sign_time, "field 'mTvSignTime'", TextView.class);
    target.mTvSignAddress = Utils.findRequiredViewAsType(source, R.id.tv_correct_sign_address, "field 'mTvSignAddress'", TextView.class);
    target.mTvChangeCount = Utils.findRequiredViewAsType(source, R.id.tv_visited_count, "field 'mTvChangeCount'", TextView.class);
    target.mTvFooterTime = Utils.findRequiredViewAsType(source, R.id.tv_footer_time, "field 'mTvFooterTime'", TextView.class);
    // Change time, give up and sign are the three action buttons routed to OnSingInClick after the
    // display fields.
    view = Utils.findRequiredView(source, R.id.tv_change, "field 'mBtChangeTime' and method 'OnSingInClick'");
    target.mBtChangeTime = Utils.castView(view, R.id.tv_change, "field 'mBtChangeTime'", TextView.class);
    changeTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnSingInClick(v);
      }
    });
    // The field is mBtGiveUp and the view id is tv_give_up_order, so the names differ from the
    // receive-order binder's mTvGiveUp and tv_give_up.
    view = Utils.findRequiredView(source, R.id.tv_give_up_order, "field 'mBtGiveUp' and method 'OnSingInClick'");
    target.mBtGiveUp = Utils.castView(view, R.id.tv_give_up_order, "field 'mBtGiveUp'", TextView.class);
    giveUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnSingInClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sign, "field 'mBtSignTime' and method 'OnSingInClick'");
    target.mBtSignTime = Utils.castView(view, R.id.tv_sign, "field 'mBtSignTime'", TextView.class);
    signTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnSingInClick(v);
      }
    });
    // The transfer-record container and its worker name and mobile are display fields; the
    // transfer text view that follows is also a click source.
    target.mRlTransferInfo = Utils.findRequiredViewAsType(source, R.id.rl_transfer_record_cont, "field 'mRlTransferInfo'", RelativeLayout.class);
    target.mTvTransferWorker = Utils.findRequiredViewAsType(source, R.id.tv_execute_order_worker, "field 'mTvTransferWorker'", TextView.class);
    target.mTvTransferMobile = Utils.findRequiredViewAsType(source, R.id.tv_worker_mobile, "field 'mTvTransferMobile'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_single_turn, "field 'mTvTransferText' and method 'OnSingInClick'");
    target.mTvTransferText = Utils.castView(view, R.id.tv_single_turn, "field 'mTvTransferText'", TextView.class);
    transferTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnSingInClick(v);
      }
    });
    // The worker_info layout and customer-service RecyclerView are plain typed bindings with no
    // listener.
    target.workerName = Utils.findRequiredViewAsType(source, R.id.tv_write_off_name, "field 'workerName'", TextView.class);
    target.workerMobile = Utils.findRequiredViewAsType(source, R.id.tv_write_off_mobile, "field 'workerMobile'", TextView.class);
    target.worker_info = Utils.findRequiredViewAsType(source, R.id.ll_worker_info, "field 'worker_info'", LinearLayout.class);
    target.mCustomServiceInfo = Utils.findRequiredViewAsType(source, R.id.rv_customer_service_info, "field 'mCustomServiceInfo'", RecyclerView.class);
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
    // Only a listener is attached here and no target field is assigned, so the description string
    // names only the method and tellToWorkerView is the sole reference the binder keeps.
    view = Utils.findRequiredView(source, R.id.btn_tell_to_worker_action, "method 'OnClick'");
    tellToWorkerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Taken into a local so the check and clearing use one reference while this.target stays set
    // until the end.
    T target = this.target;
    // Repeated unbind is rejected with an exception rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // All fifty-one target fields are nulled so the activity stops referencing the view tree; any
    // later access to these fields in the activity would see null.
    target.mFinishBack = null;
    target.mllHelp = null;
    target.mSeekHelp = null;
    target.mTvTimeDesp = null;
    target.mTvTimeState = null;
    target.mTvBuyerName = null;
    target.mTvBuyerPhone = null;
    target.mBtCallAction = null;
    target.mTvInstallAdress = null;
    target.mBtLocation = null;
    target.mRlRemarksDesp = null;
    target.mRlModifyRemarks = null;
    target.mTvMemoInformation = null;
    target.mBtmodify = null;
    target.modifyRemark = null;
    target.mBtRemarkSave = null;
    target.mEteditor = null;
    target.mTvOrderSN = null;
    target.mTvCopySN = null;
    target.mIvTmallLogo = null;
    target.mTvBusinessName = null;
    target.mTvServicePrice = null;
    target.mRvGoodsInfo = null;
    target.mTvlogisticsState = null;
    target.mTvlogisticsDetails = null;
    target.mTvSignTime = null;
    target.mTvSignAddress = null;
    target.mTvChangeCount = null;
    target.mTvFooterTime = null;
    target.mBtChangeTime = null;
    target.mBtGiveUp = null;
    target.mBtSignTime = null;
    target.mRlTransferInfo = null;
    target.mTvTransferWorker = null;
    target.mTvTransferMobile = null;
    target.mTvTransferText = null;
    target.workerName = null;
    target.workerMobile = null;
    target.worker_info = null;
    target.mCustomServiceInfo = null;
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

    // Each of the fifteen anonymous listeners captures target, so every listener is removed before
    // its view reference is dropped to avoid the views keeping the activity alive.
    finishBackView.setOnClickListener(null);
    finishBackView = null;
    helpView.setOnClickListener(null);
    helpView = null;
    seekHelpView.setOnClickListener(null);
    seekHelpView = null;
    callActionView.setOnClickListener(null);
    callActionView = null;
    locationView.setOnClickListener(null);
    locationView = null;
    addRemarksView.setOnClickListener(null);
    addRemarksView = null;
    modifyRemarksView.setOnClickListener(null);
    modifyRemarksView = null;
    remarkSaveView.setOnClickListener(null);
    remarkSaveView = null;
    copySnView.setOnClickListener(null);
    copySnView = null;
    logisticsDetailsView.setOnClickListener(null);
    logisticsDetailsView = null;
    changeTimeView.setOnClickListener(null);
    changeTimeView = null;
    giveUpView.setOnClickListener(null);
    giveUpView = null;
    signTimeView.setOnClickListener(null);
    signTimeView = null;
    transferTextView.setOnClickListener(null);
    transferTextView = null;
    // The tell-to-worker view has no target field to clear, so detaching its listener here is the
    // only cleanup it gets.
    tellToWorkerView.setOnClickListener(null);
    tellToWorkerView = null;

    // Cleared last so a second unbind call hits the null check only once all cleanup above has
    // finished.
    this.target = null;
  }
}
