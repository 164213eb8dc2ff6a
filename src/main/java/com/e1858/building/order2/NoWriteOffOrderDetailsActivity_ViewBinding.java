/*
 * Connects the views of a NoWriteOffOrderDetailsActivity layout to the activity's fields and
 * routes their clicks to its two handlers, OnClick and OnClickWriteOff. The constructor does every
 * lookup, cast and listener registration at once, so it must run after the activity's content view
 * holding all these ids is in place under source. Each clickable view is also kept in a private
 * field of this class, because unbind later needs it to remove the listener. unbind reverses the
 * work, and target doubles as the marker for whether bindings are still live.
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
 * Implements Unbinder so the activity can keep the returned object and call unbind once, when it
 * no longer needs the views. T is generic so a subclass of the activity can be bound with its
 * fields typed as declared.
 */
public class NoWriteOffOrderDetailsActivity_ViewBinding<T extends NoWriteOffOrderDetailsActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind sets it to null; unbind checks this null to reject a
   * second call.
   */
  protected T target;

  /**
   * Each View field below holds a clickable view whose listener must be removed in unbind; plain
   * display views need no such field, since only the target's reference to them is cleared.
   */
  private View finishBackView;

  private View helpContainerView;

  private View seekHelpContainerView;

  private View callActionView;

  private View locationView;

  private View addRemarksView;

  private View modifyRemarkView;

  private View remarksSaveView;

  private View copySnView;

  private View logisticsDetailsView;

  private View confirmNumView;

  private View notWriteOffView;

  private View noWriteOffCodeView;

  private View giveUpOrderView;

  private View writeOffView;

  /**
   * Holds the view found under R.id.tv_single_turn, which the target sees as mTvTransferText.
   */
  private View transferTextView;

  /**
   * The only clickable view with no matching field on the target, so this reference is the one
   * place it is kept.
   */
  private View tellToWorkerActionView;

  /**
   * Every lookup runs against source and throws IllegalStateException if an id is absent or its
   * view has another type, so a layout missing any one of these ids fails here at once, not on
   * first use. The description text passed with each lookup names the field and method, and ends
   * up in that exception's message.
   */
  public NoWriteOffOrderDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view in turn, so the value must be copied into its own field
    // before the next lookup overwrites it.
    View view;
    // findRequiredView does only the lookup; the cast is a separate step because the untyped view
    // is also needed for the listener and the stored field.
    view = Utils.findRequiredView(source, R.id.ib_finish_back, "field 'mFinishBack' and method 'OnClickWriteOff'");
    // castView fails with IllegalStateException if the view under this id is not an ImageButton,
    // for example when the layout swaps the widget type.
    target.mFinishBack = Utils.castView(view, R.id.ib_finish_back, "field 'mFinishBack'", ImageButton.class);
    finishBackView = view;
    // DebouncingOnClickListener drops a click that arrives before it re-enables itself on a later
    // main-thread pass, and its enabled flag is shared by all such listeners. So two quick taps,
    // even on different bound views, reach the target only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickWriteOff(p0);
      }
    });
    // The help containers, the back button and the write-off buttons all share OnClickWriteOff, so
    // that handler must tell them apart by the clicked view, such as its id.
    view = Utils.findRequiredView(source, R.id.ll_help_container, "field 'mllHelp' and method 'OnClickWriteOff'");
    target.mllHelp = Utils.castView(view, R.id.ll_help_container, "field 'mllHelp'", LinearLayout.class);
    helpContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickWriteOff(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_seek_help_container, "field 'mSeekHelp' and method 'OnClickWriteOff'");
    target.mSeekHelp = Utils.castView(view, R.id.ll_seek_help_container, "field 'mSeekHelp'", LinearLayout.class);
    seekHelpContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickWriteOff(p0);
      }
    });
    // findRequiredViewAsType joins the lookup and cast for views that get no listener, so no View
    // reference is kept for them.
    target.mTvTimeDesp = Utils.findRequiredViewAsType(source, R.id.tv_time_des, "field 'mTvTimeDesp'", TextView.class);
    // The cast is to the app's CountTimerText, so the layout must declare that class, or a
    // subclass, under tv_time_state.
    target.mTvTimeState = Utils.findRequiredViewAsType(source, R.id.tv_time_state, "field 'mTvTimeState'", CountTimerText.class);
    target.mTvBuyerName = Utils.findRequiredViewAsType(source, R.id.tv_buyer_name, "field 'mTvBuyerName'", TextView.class);
    target.mTvBuyerPhone = Utils.findRequiredViewAsType(source, R.id.tv_buyer_phone, "field 'mTvBuyerPhone'", TextView.class);
    // From here the call, location, remark, copy, logistics, confirm and tell-to-worker views
    // route to OnClick, not OnClickWriteOff.
    view = Utils.findRequiredView(source, R.id.btn_call_action, "field 'mBtCallAction' and method 'OnClick'");
    target.mBtCallAction = Utils.castView(view, R.id.btn_call_action, "field 'mBtCallAction'", ImageButton.class);
    callActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mTvInstallAdress = Utils.findRequiredViewAsType(source, R.id.tv_install_address, "field 'mTvInstallAdress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ibt_address, "field 'mBtLocation' and method 'OnClick'");
    target.mBtLocation = Utils.castView(view, R.id.ibt_address, "field 'mBtLocation'", ImageButton.class);
    locationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Both remark containers are bound as RelativeLayout only for display; their clicks come
    // through the child views bound below.
    target.mRlRemarksDesp = Utils.findRequiredViewAsType(source, R.id.rl_remarks_container, "field 'mRlRemarksDesp'", RelativeLayout.class);
    target.mRlModifyRemarks = Utils.findRequiredViewAsType(source, R.id.rl_modify_remarks, "field 'mRlModifyRemarks'", RelativeLayout.class);
    target.mTvMemoInformation = Utils.findRequiredViewAsType(source, R.id.tv_memo_information, "field 'mTvMemoInformation'", TextView.class);
    // The clickable view for this handler is the RelativeLayout under rl_add_remarks itself, not a
    // button inside it, so the whole row area takes the tap.
    view = Utils.findRequiredView(source, R.id.rl_add_remarks, "field 'mBtmodify' and method 'OnClick'");
    target.mBtmodify = Utils.castView(view, R.id.rl_add_remarks, "field 'mBtmodify'", RelativeLayout.class);
    addRemarksView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_modify_remarks, "field 'modifyRemark' and method 'OnClick'");
    target.modifyRemark = Utils.castView(view, R.id.tv_modify_remarks, "field 'modifyRemark'", TextView.class);
    modifyRemarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_remarks_save, "field 'mBtRemarkSave' and method 'OnClick'");
    target.mBtRemarkSave = Utils.castView(view, R.id.tv_remarks_save, "field 'mBtRemarkSave'", TextView.class);
    remarksSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // mEteditor is bound to the remark editor but gets no listener; the save view bound above is
    // what triggers OnClick for remarks.
    target.mEteditor = Utils.findRequiredViewAsType(source, R.id.et_remarks_editor, "field 'mEteditor'", EditText.class);
    target.mTvOrderSN = Utils.findRequiredViewAsType(source, R.id.tv_order_sn, "field 'mTvOrderSN'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_copy_sn, "field 'mTvCopySN' and method 'OnClick'");
    target.mTvCopySN = Utils.castView(view, R.id.tv_copy_sn, "field 'mTvCopySN'", TextView.class);
    copySnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mIvTmallLogo = Utils.findRequiredViewAsType(source, R.id.iv_tmall_logo, "field 'mIvTmallLogo'", ImageView.class);
    target.mTvBusinessName = Utils.findRequiredViewAsType(source, R.id.tv_business_name, "field 'mTvBusinessName'", TextView.class);
    target.mTvServicePrice = Utils.findRequiredViewAsType(source, R.id.tv_service_price, "field 'mTvServicePrice'", TextView.class);
    // mRvGoodsInfo takes the RecyclerView under rv_inf_env_images, while mEnvImages below takes
    // rv_goods_env_images; when changing the layout, go by these ids, not the field names.
    target.mRvGoodsInfo = Utils.findRequiredViewAsType(source, R.id.rv_inf_env_images, "field 'mRvGoodsInfo'", RecyclerView.class);
    target.mTvlogisticsState = Utils.findRequiredViewAsType(source, R.id.tv_logistics_state, "field 'mTvlogisticsState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_logistics_details, "field 'mTvlogisticsDetails' and method 'OnClick'");
    target.mTvlogisticsDetails = Utils.castView(view, R.id.tv_logistics_details, "field 'mTvlogisticsDetails'", TextView.class);
    logisticsDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mTvReserveTime = Utils.findRequiredViewAsType(source, R.id.tv_reserve_time, "field 'mTvReserveTime'", TextView.class);
    target.mTvSignTime = Utils.findRequiredViewAsType(source, R.id.tv_sign_time, "field 'mTvSignTime'", TextView.class);
    // A third RecyclerView, separate from mRvGoodsInfo and mEnvImages, so the layout needs three
    // distinct list ids.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm_goods_num, "field 'mTvConfirmNum' and method 'OnClick'");
    target.mTvConfirmNum = Utils.castView(view, R.id.tv_confirm_goods_num, "field 'mTvConfirmNum'", TextView.class);
    confirmNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mEnvImages = Utils.findRequiredViewAsType(source, R.id.rv_goods_env_images, "field 'mEnvImages'", RecyclerView.class);
    target.mTvCheckCode = Utils.findRequiredViewAsType(source, R.id.write_off_code, "field 'mTvCheckCode'", TextView.class);
    target.mTvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'mTvEndTime'", TextView.class);
    target.mTvEndTimeLable = Utils.findRequiredViewAsType(source, R.id.tv_end_time_lable, "field 'mTvEndTimeLable'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_write_off_title, "field 'mTvTitle'", TextView.class);
    // These four TextViews act as buttons: each is cast to TextView for its field and also
    // registered to OnClickWriteOff.
    view = Utils.findRequiredView(source, R.id.tv_not_write_off, "field 'mBtNotWriteOff' and method 'OnClickWriteOff'");
    target.mBtNotWriteOff = Utils.castView(view, R.id.tv_not_write_off, "field 'mBtNotWriteOff'", TextView.class);
    notWriteOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickWriteOff(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_no_write_off_code, "field 'mBtNoWriteOffCode' and method 'OnClickWriteOff'");
    target.mBtNoWriteOffCode = Utils.castView(view, R.id.tv_no_write_off_code, "field 'mBtNoWriteOffCode'", TextView.class);
    noWriteOffCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickWriteOff(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_give_up_order, "field 'mBtGiveUpOrder' and method 'OnClickWriteOff'");
    target.mBtGiveUpOrder = Utils.castView(view, R.id.tv_give_up_order, "field 'mBtGiveUpOrder'", TextView.class);
    giveUpOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickWriteOff(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_write_off_order, "field 'mBtWriteOff' and method 'OnClickWriteOff'");
    target.mBtWriteOff = Utils.castView(view, R.id.tv_write_off_order, "field 'mBtWriteOff'", TextView.class);
    writeOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickWriteOff(p0);
      }
    });
    // The transfer record container and its two text views are display-only.
    target.mRlTransferInfo = Utils.findRequiredViewAsType(source, R.id.rl_transfer_record_cont, "field 'mRlTransferInfo'", RelativeLayout.class);
    target.mTvTransferWorker = Utils.findRequiredViewAsType(source, R.id.tv_execute_order_worker, "field 'mTvTransferWorker'", TextView.class);
    target.mTvTransferMobile = Utils.findRequiredViewAsType(source, R.id.tv_worker_mobile, "field 'mTvTransferMobile'", TextView.class);
    // Clicks on this view go to OnClickWriteOff, not OnClick.
    view = Utils.findRequiredView(source, R.id.tv_single_turn, "field 'mTvTransferText' and method 'OnClickWriteOff'");
    target.mTvTransferText = Utils.castView(view, R.id.tv_single_turn, "field 'mTvTransferText'", TextView.class);
    transferTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickWriteOff(p0);
      }
    });
    // worker_info is typed as LinearLayout, so the layout must use that class, or a subclass,
    // under ll_worker_info.
    target.workerName = Utils.findRequiredViewAsType(source, R.id.tv_write_off_name, "field 'workerName'", TextView.class);
    target.workerMobile = Utils.findRequiredViewAsType(source, R.id.tv_write_off_mobile, "field 'workerMobile'", TextView.class);
    target.worker_info = Utils.findRequiredViewAsType(source, R.id.ll_worker_info, "field 'worker_info'", LinearLayout.class);
    // The customer service info list is one more RecyclerView bound without a listener.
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
    // The description names only the method, since no field takes this view; a missing id still
    // fails with a message naming OnClick.
    view = Utils.findRequiredView(source, R.id.btn_tell_to_worker_action, "method 'OnClick'");
    tellToWorkerActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Must be called at most once; it clears every target field and listener this binding set, so
   * the activity must not touch these views afterwards.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A second call, or any call after target is cleared, throws IllegalStateException, so callers
    // should drop the Unbinder after use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the target's fields stops the activity from holding views after it is done with
    // them; every view field assigned in the constructor is cleared here, while the view under
    // btn_tell_to_worker_action had no target field to clear.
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
    target.mTvReserveTime = null;
    target.mTvSignTime = null;
    target.mRecyclerView = null;
    target.mTvConfirmNum = null;
    target.mEnvImages = null;
    target.mTvCheckCode = null;
    target.mTvEndTime = null;
    target.mTvEndTimeLable = null;
    target.mTvTitle = null;
    target.mBtNotWriteOff = null;
    target.mBtNoWriteOffCode = null;
    target.mBtGiveUpOrder = null;
    target.mBtWriteOff = null;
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

    // Removing each listener drops the anonymous listener's hold on the target; the stored View is
    // then nulled so this object no longer holds that view either. Every one of the seventeen
    // clickable views is handled this way.
    finishBackView.setOnClickListener(null);
    finishBackView = null;
    helpContainerView.setOnClickListener(null);
    helpContainerView = null;
    seekHelpContainerView.setOnClickListener(null);
    seekHelpContainerView = null;
    callActionView.setOnClickListener(null);
    callActionView = null;
    locationView.setOnClickListener(null);
    locationView = null;
    addRemarksView.setOnClickListener(null);
    addRemarksView = null;
    modifyRemarkView.setOnClickListener(null);
    modifyRemarkView = null;
    remarksSaveView.setOnClickListener(null);
    remarksSaveView = null;
    copySnView.setOnClickListener(null);
    copySnView = null;
    logisticsDetailsView.setOnClickListener(null);
    logisticsDetailsView = null;
    confirmNumView.setOnClickListener(null);
    confirmNumView = null;
    notWriteOffView.setOnClickListener(null);
    notWriteOffView = null;
    noWriteOffCodeView.setOnClickListener(null);
    noWriteOffCodeView = null;
    giveUpOrderView.setOnClickListener(null);
    giveUpOrderView = null;
    writeOffView.setOnClickListener(null);
    writeOffView = null;
    transferTextView.setOnClickListener(null);
    transferTextView = null;
    tellToWorkerActionView.setOnClickListener(null);
    tellToWorkerActionView = null;

    // Cleared last, so the check above catches a second call only once all the clearing steps
    // before it are done.
    this.target = null;
  }
}
