/*
 * Connects an order-detail activity to its inflated layout by looking up each required view by id,
 * casting it, and storing it in a field of the activity. Thirteen of those views also get click
 * listeners that call handler methods on the activity, several of which are shared by more than
 * one button. The constructor does all binding at once and fails fast if the layout lacks a view.
 * unbind reverses the work: it nulls every activity field, detaches every listener it attached,
 * and then marks itself cleared so it cannot be run twice.
 */
package com.e1858.building.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.e1858.building.R;

/**
 * T is bounded by RunningOrderDetailActivity, so the same binder serves that activity or any
 * subclass of it. The activity's fields are written directly, so they must stay non-private and
 * keep the names used here.
 */
public class RunningOrderDetailActivity_ViewBinding<T extends RunningOrderDetailActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind runs, which sets it to null; that null is how a second
   * unbind call is detected.
   */
  protected T target;

  /**
   * Each of these thirteen fields keeps the clickable view that received a listener. unbind needs
   * them because it nulls the activity's own fields before it detaches the listeners.
   */
  private View viewGiveUpAction;

  private View viewToggleOrderDetail;

  private View viewConfirmReserveTime;

  private View viewChangeReserveTime;

  private View viewSignIn;

  private View viewSignInFailed;

  private View viewGoodsChange;

  private View viewUploadGoodsEnvImage;

  private View viewConfirmGoodsRemainder;

  private View viewUploadCompletedImg;

  private View viewContinueCheckToMsf;

  private View viewExceptionCheckToMsf;

  private View viewCompleted;

  /**
   * source is the root to search, usually the activity's content view. Every lookup is required: a
   * missing id, or a view of the wrong class, throws IllegalStateException at that point. The
   * exception's message includes the quoted description. Fields bound before the failure stay set,
   * and no later field or listener is bound.
   */
  public RunningOrderDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // The quoted description is used only to build the error message on failure; it has no effect
    // on the lookup itself.
    target.mIvTmallLogo = Utils.findRequiredViewAsType(source, R.id.iv_tmall_logo, "field 'mIvTmallLogo'", ImageView.class);
    target.mTvServiceTypeName = Utils.findRequiredViewAsType(source, R.id.tv_service_type_name, "field 'mTvServiceTypeName'", TextView.class);
    target.mTvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_sn, "field 'mTvOrderId'", TextView.class);
    target.mLiRightIcon = Utils.findRequiredViewAsType(source, R.id.li_right_icon, "field 'mLiRightIcon'", ImageView.class);
    target.mTvServicePrice = Utils.findRequiredViewAsType(source, R.id.tv_service_price, "field 'mTvServicePrice'", TextView.class);
    target.mTvBuyerName = Utils.findRequiredViewAsType(source, R.id.tv_buyer_name, "field 'mTvBuyerName'", TextView.class);
    target.mTvBuyerMobile = Utils.findRequiredViewAsType(source, R.id.tv_buyer_mobile, "field 'mTvBuyerMobile'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    // A single local is reused for every clickable view, because each one is looked up, cast,
    // stored and given a listener before the next lookup starts.
    View view;
    // For views that take a listener, the lookup and the cast are separate steps. The raw View is
    // needed both for setOnClickListener and for the matching view field. The description names
    // both the field and the handler method, so a failure points to both.
    view = Utils.findRequiredView(source, R.id.btn_give_up_action, "field 'mBtnGiveUpAction' and method 'giveUpAction'");
    target.mBtnGiveUpAction = Utils.castView(view, R.id.btn_give_up_action, "field 'mBtnGiveUpAction'", ImageView.class);
    viewGiveUpAction = view;
    // ButterKnife's debouncing listener uses one enabled flag shared by every instance and turns
    // it back on by posting to the view. A second tap on any of these thirteen views, before that
    // post runs, is dropped. For example, a fast double tap calls giveUpAction only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The anonymous listener captures target, so the view tree keeps a reference to the
        // activity until unbind clears the listener.
        target.giveUpAction();
      }
    });
    // The toggle is cast to CheckedTextView. Its handler takes no arguments, so the handler gets
    // no reference to the clicked view from this listener.
    view = Utils.findRequiredView(source, R.id.toggle_order_detail, "field 'mToggleOrderDetail' and method 'toggleGoodsInfoUi'");
    target.mToggleOrderDetail = Utils.castView(view, R.id.toggle_order_detail, "field 'mToggleOrderDetail'", CheckedTextView.class);
    viewToggleOrderDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toggleGoodsInfoUi();
      }
    });
    // The recycler views are only located and stored here; nothing else is configured on them.
    target.mRvGoodsInfo = Utils.findRequiredViewAsType(source, R.id.rv_goods_info, "field 'mRvGoodsInfo'", RecyclerView.class);
    target.mTvOperatorName = Utils.findRequiredViewAsType(source, R.id.tv_operator_name, "field 'mTvOperatorName'", TextView.class);
    target.mTvOperatorMobile = Utils.findRequiredViewAsType(source, R.id.tv_operator_mobile, "field 'mTvOperatorMobile'", TextView.class);
    target.mTvCustomerServicesMobile = Utils.findRequiredViewAsType(source, R.id.tv_customer_services_mobile, "field 'mTvCustomerServicesMobile'", TextView.class);
    target.mOrderDetailInfoContainer = Utils.findRequiredViewAsType(source, R.id.order_detail_info_container, "field 'mOrderDetailInfoContainer'", LinearLayout.class);
    target.mIvStep1Indicator = Utils.findRequiredViewAsType(source, R.id.iv_step1_indicator, "field 'mIvStep1Indicator'", ImageView.class);
    target.mTvStep1Title = Utils.findRequiredViewAsType(source, R.id.tv_step1_title, "field 'mTvStep1Title'", TextView.class);
    target.mTvLabelReserveTime = Utils.findRequiredViewAsType(source, R.id.tv_label_reserve_time, "field 'mTvLabelReserveTime'", TextView.class);
    target.mTvReserveTime = Utils.findRequiredViewAsType(source, R.id.tv_reserve_time, "field 'mTvReserveTime'", TextView.class);
    target.mTvConfirmTime = Utils.findRequiredViewAsType(source, R.id.tv_confirm_time, "field 'mTvConfirmTime'", TextView.class);
    // The confirm-reserve-time, change-reserve-time, sign-in and sign-in-failed buttons all route
    // to onClickedStep2AndStep1. Each passes v, so the single handler receives the exact button
    // that was tapped.
    view = Utils.findRequiredView(source, R.id.btn_confirm_reserve_time, "field 'mBtnConfirmReserveTime' and method 'onClickedStep2AndStep1'");
    target.mBtnConfirmReserveTime = Utils.castView(view, R.id.btn_confirm_reserve_time, "field 'mBtnConfirmReserveTime'", Button.class);
    viewConfirmReserveTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedStep2AndStep1(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_change_reserve_time, "field 'mBtnChangeReserveTime' and method 'onClickedStep2AndStep1'");
    target.mBtnChangeReserveTime = Utils.castView(view, R.id.btn_change_reserve_time, "field 'mBtnChangeReserveTime'", Button.class);
    viewChangeReserveTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedStep2AndStep1(v);
      }
    });
    target.mIvStep2Indicator = Utils.findRequiredViewAsType(source, R.id.iv_step2_indicator, "field 'mIvStep2Indicator'", ImageView.class);
    target.mTvStep2Title = Utils.findRequiredViewAsType(source, R.id.tv_step2_title, "field 'mTvStep2Title'", TextView.class);
    target.mTvLabelVisitedTime = Utils.findRequiredViewAsType(source, R.id.tv_label_visited_time, "field 'mTvLabelVisitedTime'", TextView.class);
    target.mTvVisitedTime = Utils.findRequiredViewAsType(source, R.id.tv_visited_time, "field 'mTvVisitedTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_sign_in, "field 'mBtnSignIn' and method 'onClickedStep2AndStep1'");
    target.mBtnSignIn = Utils.castView(view, R.id.btn_sign_in, "field 'mBtnSignIn'", Button.class);
    viewSignIn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedStep2AndStep1(v);
      }
    });
    // The id btn_sign_in_failed feeds a field named mBtnVisitedAgainNotSignIn. The field is
    // referred to by name, so renaming it in the activity also means changing it here and in
    // unbind.
    view = Utils.findRequiredView(source, R.id.btn_sign_in_failed, "field 'mBtnVisitedAgainNotSignIn' and method 'onClickedStep2AndStep1'");
    target.mBtnVisitedAgainNotSignIn = Utils.castView(view, R.id.btn_sign_in_failed, "field 'mBtnVisitedAgainNotSignIn'", Button.class);
    viewSignInFailed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedStep2AndStep1(v);
      }
    });
    target.mIvStep3Indicator = Utils.findRequiredViewAsType(source, R.id.iv_step3_indicator, "field 'mIvStep3Indicator'", ImageView.class);
    target.mTvStep3Title = Utils.findRequiredViewAsType(source, R.id.tv_step3_title, "field 'mTvStep3Title'", TextView.class);
    target.mRvGoodsEnvImages = Utils.findRequiredViewAsType(source, R.id.rv_goods_env_images, "field 'mRvGoodsEnvImages'", RecyclerView.class);
    // The goods-change and upload-environment-image buttons both call onClickedStep3 with the
    // clicked view.
    view = Utils.findRequiredView(source, R.id.btn_goods_change, "field 'mBtnGoodsChange' and method 'onClickedStep3'");
    target.mBtnGoodsChange = Utils.castView(view, R.id.btn_goods_change, "field 'mBtnGoodsChange'", Button.class);
    viewGoodsChange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedStep3(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_upload_goods_env_image, "field 'mBtnUploadGoodsEnvImage' and method 'onClickedStep3'");
    target.mBtnUploadGoodsEnvImage = Utils.castView(view, R.id.btn_upload_goods_env_image, "field 'mBtnUploadGoodsEnvImage'", Button.class);
    viewUploadGoodsEnvImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedStep3(v);
      }
    });
    target.mIvStep4Indicator = Utils.findRequiredViewAsType(source, R.id.iv_step4_indicator, "field 'mIvStep4Indicator'", ImageView.class);
    target.mTvStep4Title = Utils.findRequiredViewAsType(source, R.id.tv_step4_title, "field 'mTvStep4Title'", TextView.class);
    // The cast target here is TextView, so any TextView subclass, Button included, passes the cast
    // check for this id. Its handler takes no view argument.
    view = Utils.findRequiredView(source, R.id.btn_confirm_goods_remainder, "field 'mBtnConfirmGoodsRemainder' and method 'onConfirmGoodsRemainder'");
    target.mBtnConfirmGoodsRemainder = Utils.castView(view, R.id.btn_confirm_goods_remainder, "field 'mBtnConfirmGoodsRemainder'", TextView.class);
    viewConfirmGoodsRemainder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirmGoodsRemainder();
      }
    });
    target.mRvCompletedImages = Utils.findRequiredViewAsType(source, R.id.rv_completed_images, "field 'mRvCompletedImages'", RecyclerView.class);
    // Three buttons share onClickedStep4: upload-completed-image, continue-check and
    // exception-check. Each hands over its own view.
    view = Utils.findRequiredView(source, R.id.btn_upload_completed_img, "field 'mBtnUploadCompletedImg' and method 'onClickedStep4'");
    target.mBtnUploadCompletedImg = Utils.castView(view, R.id.btn_upload_completed_img, "field 'mBtnUploadCompletedImg'", Button.class);
    viewUploadCompletedImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedStep4(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_continue_check_to_msf, "field 'mBtnContinueCheckToMsf' and method 'onClickedStep4'");
    target.mBtnContinueCheckToMsf = Utils.castView(view, R.id.btn_continue_check_to_msf, "field 'mBtnContinueCheckToMsf'", Button.class);
    viewContinueCheckToMsf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedStep4(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_exception_check_to_msf, "field 'mBtnExceptionCheckToMsf' and method 'onClickedStep4'");
    target.mBtnExceptionCheckToMsf = Utils.castView(view, R.id.btn_exception_check_to_msf, "field 'mBtnExceptionCheckToMsf'", Button.class);
    viewExceptionCheckToMsf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedStep4(v);
      }
    });
    target.mIvStep5Indicator = Utils.findRequiredViewAsType(source, R.id.iv_step5_indicator, "field 'mIvStep5Indicator'", ImageView.class);
    target.mTvStep5Title = Utils.findRequiredViewAsType(source, R.id.tv_step5_title, "field 'mTvStep5Title'", TextView.class);
    target.mTvLabelCompletedTime = Utils.findRequiredViewAsType(source, R.id.tv_label_completed_time, "field 'mTvLabelCompletedTime'", TextView.class);
    target.mTvCompletedTime = Utils.findRequiredViewAsType(source, R.id.tv_completed_time, "field 'mTvCompletedTime'", TextView.class);
    target.mTvLabelExtra = Utils.findRequiredViewAsType(source, R.id.tv_label_extra, "field 'mTvLabelExtra'", TextView.class);
    target.mTvExtraInfo = Utils.findRequiredViewAsType(source, R.id.tv_extra_info, "field 'mTvExtraInfo'", TextView.class);
    target.mTvLabelComment = Utils.findRequiredViewAsType(source, R.id.tv_label_comment, "field 'mTvLabelComment'", TextView.class);
    target.mTvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'mTvComment'", TextView.class);
    target.mTvLabelSettlement = Utils.findRequiredViewAsType(source, R.id.tv_label_settlement, "field 'mTvLabelSettlement'", TextView.class);
    target.mTvSettlementMoney = Utils.findRequiredViewAsType(source, R.id.tv_settlement_money, "field 'mTvSettlementMoney'", TextView.class);
    target.mRlCompletedOrderInfo = Utils.findRequiredViewAsType(source, R.id.rl_completed_order_info, "field 'mRlCompletedOrderInfo'", RelativeLayout.class);
    // This is the final binding. If the layout is missing any earlier view, the constructor throws
    // before reaching this line, and the completed button stays unbound with no listener.
    view = Utils.findRequiredView(source, R.id.btn_completed, "field 'mBtnCompleted' and method 'onClickedStep5'");
    target.mBtnCompleted = Utils.castView(view, R.id.btn_completed, "field 'mBtnCompleted'", Button.class);
    viewCompleted = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedStep5();
      }
    });
  }

  /**
   * This must run at most once per binder. After it returns, every view field on the activity is
   * null, so activity code that runs after unbind must not use them.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, instead of failing later with a
    // NullPointerException on the view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the activity's fields drops its references to views of a layout that is being torn
    // down.
    target.mIvTmallLogo = null;
    target.mTvServiceTypeName = null;
    target.mTvOrderId = null;
    target.mLiRightIcon = null;
    target.mTvServicePrice = null;
    target.mTvBuyerName = null;
    target.mTvBuyerMobile = null;
    target.mTvAddress = null;
    target.mBtnGiveUpAction = null;
    target.mToggleOrderDetail = null;
    target.mRvGoodsInfo = null;
    target.mTvOperatorName = null;
    target.mTvOperatorMobile = null;
    target.mTvCustomerServicesMobile = null;
    target.mOrderDetailInfoContainer = null;
    target.mIvStep1Indicator = null;
    target.mTvStep1Title = null;
    target.mTvLabelReserveTime = null;
    target.mTvReserveTime = null;
    target.mTvConfirmTime = null;
    target.mBtnConfirmReserveTime = null;
    target.mBtnChangeReserveTime = null;
    target.mIvStep2Indicator = null;
    target.mTvStep2Title = null;
    target.mTvLabelVisitedTime = null;
    target.mTvVisitedTime = null;
    target.mBtnSignIn = null;
    target.mBtnVisitedAgainNotSignIn = null;
    target.mIvStep3Indicator = null;
    target.mTvStep3Title = null;
    target.mRvGoodsEnvImages = null;
    target.mBtnGoodsChange = null;
    target.mBtnUploadGoodsEnvImage = null;
    target.mIvStep4Indicator = null;
    target.mTvStep4Title = null;
    target.mBtnConfirmGoodsRemainder = null;
    target.mRvCompletedImages = null;
    target.mBtnUploadCompletedImg = null;
    target.mBtnContinueCheckToMsf = null;
    target.mBtnExceptionCheckToMsf = null;
    target.mIvStep5Indicator = null;
    target.mTvStep5Title = null;
    target.mTvLabelCompletedTime = null;
    target.mTvCompletedTime = null;
    target.mTvLabelExtra = null;
    target.mTvExtraInfo = null;
    target.mTvLabelComment = null;
    target.mTvComment = null;
    target.mTvLabelSettlement = null;
    target.mTvSettlementMoney = null;
    target.mRlCompletedOrderInfo = null;
    target.mBtnCompleted = null;

    // The listeners are removed through the saved views, because the activity's fields were nulled
    // just above. Removing them breaks the path from each view back to target that each listener's
    // captured reference created.
    viewGiveUpAction.setOnClickListener(null);
    viewGiveUpAction = null;
    viewToggleOrderDetail.setOnClickListener(null);
    viewToggleOrderDetail = null;
    viewConfirmReserveTime.setOnClickListener(null);
    viewConfirmReserveTime = null;
    viewChangeReserveTime.setOnClickListener(null);
    viewChangeReserveTime = null;
    viewSignIn.setOnClickListener(null);
    viewSignIn = null;
    viewSignInFailed.setOnClickListener(null);
    viewSignInFailed = null;
    viewGoodsChange.setOnClickListener(null);
    viewGoodsChange = null;
    viewUploadGoodsEnvImage.setOnClickListener(null);
    viewUploadGoodsEnvImage = null;
    viewConfirmGoodsRemainder.setOnClickListener(null);
    viewConfirmGoodsRemainder = null;
    viewUploadCompletedImg.setOnClickListener(null);
    viewUploadCompletedImg = null;
    viewContinueCheckToMsf.setOnClickListener(null);
    viewContinueCheckToMsf = null;
    viewExceptionCheckToMsf.setOnClickListener(null);
    viewExceptionCheckToMsf = null;
    viewCompleted.setOnClickListener(null);
    viewCompleted = null;

    // This is cleared last, so the guard above trips only once every field and listener has been
    // released.
    this.target = null;
  }
}
