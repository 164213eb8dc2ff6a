/*
 * Binds the views of a CompleteOrderDetailsActivity to its fields and sends clicks on eleven of
 * them to its OnClick method. The constructor looks up each view by ID in the source view, casts
 * it to the field's declared type and assigns it, keeping every clickable view in a private field
 * as well. unbind later nulls the target's fields, detaches those listeners and drops the target.
 * The constructor must run once the layout holding all these IDs is inside source, and unbind may
 * run only once per instance.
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

public class CompleteOrderDetailsActivity_ViewBinding<T extends CompleteOrderDetailsActivity> implements Unbinder {
  /**
   * The bound activity; set by the constructor and reset to null by unbind, which uses that null
   * to detect a second call.
   */
  protected T target;

  /**
   * This and the following private View fields each hold one view that got a click listener, so
   * unbind can detach it without looking the view up again.
   */
  private View viewFinishBack;

  private View viewHelp;

  private View viewSeekHelp;

  private View viewCallAction;

  private View viewLocation;

  private View viewModify;

  private View viewModifyRemark;

  private View viewRemarkSave;

  private View viewCopySn;

  private View viewQrCode;

  /**
   * The btn_tell_to_worker_action view is bound only for its click and has no field on the target,
   * so this is the only reference kept to it.
   */
  private View viewTellToWorker;

  /**
   * Every lookup is required: Butter Knife's Utils throws IllegalStateException, quoting the
   * description string, when an ID is absent from source, and the cast helpers throw when the view
   * has another class. A layout change that drops or retypes any of these views therefore fails at
   * binding time rather than later.
   */
  public CompleteOrderDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // For each clickable view the same four steps repeat: fetch it once, cast it into the target
    // field, save it in a private field and attach a listener.
    view = Utils.findRequiredView(source, R.id.ib_finish_back, "field 'mFinishBack' and method 'OnClick'");
    target.mFinishBack = Utils.castView(view, R.id.ib_finish_back, "field 'mFinishBack'", ImageButton.class);
    viewFinishBack = view;
    // DebouncingOnClickListener drops repeated clicks that arrive before the first one has been
    // handled on the main thread, so a fast double tap reaches OnClick once. The anonymous
    // listener captures target, which is why unbind has to clear it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every handler in this constructor forwards to the same OnClick, with the clicked view as
        // its only argument.
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_help_container, "field 'mllHelp' and method 'OnClick'");
    target.mllHelp = Utils.castView(view, R.id.ll_help_container, "field 'mllHelp'", LinearLayout.class);
    viewHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_seek_help_container, "field 'mSeekHelp' and method 'OnClick'");
    target.mSeekHelp = Utils.castView(view, R.id.ll_seek_help_container, "field 'mSeekHelp'", LinearLayout.class);
    viewSeekHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // Views that only show data use findRequiredViewAsType, which does the lookup and the cast in
    // one call. They need no private copy because no listener is attached.
    target.mTvBuyerName = Utils.findRequiredViewAsType(source, R.id.tv_buyer_name, "field 'mTvBuyerName'", TextView.class);
    target.mTvBuyerPhone = Utils.findRequiredViewAsType(source, R.id.tv_buyer_phone, "field 'mTvBuyerPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_call_action, "field 'mBtCallAction' and method 'OnClick'");
    target.mBtCallAction = Utils.castView(view, R.id.btn_call_action, "field 'mBtCallAction'", ImageButton.class);
    viewCallAction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.mTvInstallAdress = Utils.findRequiredViewAsType(source, R.id.tv_install_address, "field 'mTvInstallAdress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ibt_address, "field 'mBtLocation' and method 'OnClick'");
    target.mBtLocation = Utils.castView(view, R.id.ibt_address, "field 'mBtLocation'", ImageButton.class);
    viewLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.mRlRemarksDesp = Utils.findRequiredViewAsType(source, R.id.rl_remarks_container, "field 'mRlRemarksDesp'", RelativeLayout.class);
    target.mRlModifyRemarks = Utils.findRequiredViewAsType(source, R.id.rl_modify_remarks, "field 'mRlModifyRemarks'", RelativeLayout.class);
    target.mTvMemoInformation = Utils.findRequiredViewAsType(source, R.id.tv_memo_information, "field 'mTvMemoInformation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_add_remarks, "field 'mBtmodify' and method 'OnClick'");
    target.mBtmodify = Utils.castView(view, R.id.rl_add_remarks, "field 'mBtmodify'", RelativeLayout.class);
    viewModify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_modify_remarks, "field 'modifyRemark' and method 'OnClick'");
    target.modifyRemark = Utils.castView(view, R.id.tv_modify_remarks, "field 'modifyRemark'", TextView.class);
    viewModifyRemark = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_remarks_save, "field 'mBtRemarkSave' and method 'OnClick'");
    target.mBtRemarkSave = Utils.castView(view, R.id.tv_remarks_save, "field 'mBtRemarkSave'", TextView.class);
    viewRemarkSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.mEteditor = Utils.findRequiredViewAsType(source, R.id.et_remarks_editor, "field 'mEteditor'", EditText.class);
    target.mTvOrderSN = Utils.findRequiredViewAsType(source, R.id.tv_order_sn, "field 'mTvOrderSN'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_copy_sn, "field 'mTvCopySN' and method 'OnClick'");
    target.mTvCopySN = Utils.castView(view, R.id.tv_copy_sn, "field 'mTvCopySN'", TextView.class);
    viewCopySn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.mIvTmallLogo = Utils.findRequiredViewAsType(source, R.id.iv_tmall_logo, "field 'mIvTmallLogo'", ImageView.class);
    target.mTvBusinessName = Utils.findRequiredViewAsType(source, R.id.tv_business_name, "field 'mTvBusinessName'", TextView.class);
    target.mTvServicePrice = Utils.findRequiredViewAsType(source, R.id.tv_service_price, "field 'mTvServicePrice'", TextView.class);
    // The field is filled from the view with ID rv_inf_env_images; the binding follows the ID, not
    // the field name.
    target.mRvGoodsInfo = Utils.findRequiredViewAsType(source, R.id.rv_inf_env_images, "field 'mRvGoodsInfo'", RecyclerView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRvDesignSketch = Utils.findRequiredViewAsType(source, R.id.rv_goods_design_sketch, "field 'mRvDesignSketch'", RecyclerView.class);
    target.mRvSurplusGoods = Utils.findRequiredViewAsType(source, R.id.recycler_surplus_view, "field 'mRvSurplusGoods'", RecyclerView.class);
    target.mTvReserveTime = Utils.findRequiredViewAsType(source, R.id.tv_reserve_time, "field 'mTvReserveTime'", TextView.class);
    target.mTvSignTime = Utils.findRequiredViewAsType(source, R.id.tv_sign_time, "field 'mTvSignTime'", TextView.class);
    target.mTvSignQuaStatus = Utils.findRequiredViewAsType(source, R.id.tv_sign_qualified_status, "field 'mTvSignQuaStatus'", TextView.class);
    target.mTvWriteOffTime = Utils.findRequiredViewAsType(source, R.id.tv_write_off_time, "field 'mTvWriteOffTime'", TextView.class);
    target.mWriteOffQuaStatus = Utils.findRequiredViewAsType(source, R.id.tv_write_off_qualified_status, "field 'mWriteOffQuaStatus'", TextView.class);
    target.mTvAppraiseTime = Utils.findRequiredViewAsType(source, R.id.tv_appraise_time, "field 'mTvAppraiseTime'", TextView.class);
    target.mTvAppraiseState = Utils.findRequiredViewAsType(source, R.id.tv_appraise_state, "field 'mTvAppraiseState'", TextView.class);
    target.mRlTransferInfo = Utils.findRequiredViewAsType(source, R.id.rl_transfer_record_cont, "field 'mRlTransferInfo'", RelativeLayout.class);
    target.mTvTransferWorker = Utils.findRequiredViewAsType(source, R.id.tv_execute_order_worker, "field 'mTvTransferWorker'", TextView.class);
    target.mTvTransferMobile = Utils.findRequiredViewAsType(source, R.id.tv_worker_mobile, "field 'mTvTransferMobile'", TextView.class);
    target.mCustomServiceInfo = Utils.findRequiredViewAsType(source, R.id.rv_customer_service_info, "field 'mCustomServiceInfo'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_qr_code, "field 'mTvQRCode' and method 'OnClick'");
    target.mTvQRCode = Utils.castView(view, R.id.tv_qr_code, "field 'mTvQRCode'", TextView.class);
    viewQrCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.mllQRCode = Utils.findRequiredViewAsType(source, R.id.ll_qr_code, "field 'mllQRCode'", LinearLayout.class);
    // The cast checks the view's runtime class, so both of these must be LinearLayouts in the
    // layout, whatever the rl_ prefix of their IDs suggests.
    target.mOrderTimeContainer = Utils.findRequiredViewAsType(source, R.id.rl_create_order_container, "field 'mOrderTimeContainer'", LinearLayout.class);
    target.mTakingOrderContainer = Utils.findRequiredViewAsType(source, R.id.rl_taking_order_container, "field 'mTakingOrderContainer'", LinearLayout.class);
    target.mTvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_create_time, "field 'mTvOrderTime'", TextView.class);
    target.mTvTakingOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_taking_order_time, "field 'mTvTakingOrderTime'", TextView.class);
    // Only the method is bound here: the view gets a listener but is not stored on the target.
    view = Utils.findRequiredView(source, R.id.btn_tell_to_worker_action, "method 'OnClick'");
    viewTellToWorker = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  /**
   * Calling unbind a second time throws IllegalStateException, because target is already null by
   * then.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the target's fields lets the views be collected while the activity object itself may
    // still live.
    target.mFinishBack = null;
    target.mllHelp = null;
    target.mSeekHelp = null;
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
    target.mRecyclerView = null;
    target.mRvDesignSketch = null;
    target.mRvSurplusGoods = null;
    target.mTvReserveTime = null;
    target.mTvSignTime = null;
    target.mTvSignQuaStatus = null;
    target.mTvWriteOffTime = null;
    target.mWriteOffQuaStatus = null;
    target.mTvAppraiseTime = null;
    target.mTvAppraiseState = null;
    target.mRlTransferInfo = null;
    target.mTvTransferWorker = null;
    target.mTvTransferMobile = null;
    target.mCustomServiceInfo = null;
    target.mTvQRCode = null;
    target.mllQRCode = null;
    target.mOrderTimeContainer = null;
    target.mTakingOrderContainer = null;
    target.mTvOrderTime = null;
    target.mTvTakingOrderTime = null;

    // Each listener holds target, so leaving them set would keep the activity reachable from any
    // view that outlives it.
    viewFinishBack.setOnClickListener(null);
    viewFinishBack = null;
    viewHelp.setOnClickListener(null);
    viewHelp = null;
    viewSeekHelp.setOnClickListener(null);
    viewSeekHelp = null;
    viewCallAction.setOnClickListener(null);
    viewCallAction = null;
    viewLocation.setOnClickListener(null);
    viewLocation = null;
    viewModify.setOnClickListener(null);
    viewModify = null;
    viewModifyRemark.setOnClickListener(null);
    viewModifyRemark = null;
    viewRemarkSave.setOnClickListener(null);
    viewRemarkSave = null;
    viewCopySn.setOnClickListener(null);
    viewCopySn = null;
    viewQrCode.setOnClickListener(null);
    viewQrCode = null;
    viewTellToWorker.setOnClickListener(null);
    viewTellToWorker = null;

    // Clearing target last marks this binding as spent for the check at the top of unbind.
    this.target = null;
  }
}
