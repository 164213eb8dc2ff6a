/*
 * Connects an order-details screen to its layout: for each view id it looks up the view under a
 * root view, checks its type, stores it in a field of the target activity, and for clickable views
 * attaches a click listener that calls one of the two target handlers, OnAppointClick or OnClick.
 * The constructor must finish before the activity reads any of those fields. The clickable views
 * are also kept here so unbind can detach their listeners. After unbind the activity's view fields
 * are null again and this object refuses a second unbind.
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
 * The type parameter lets the same binding fill a subclass of NoAppointOrderDetailsActivity,
 * because every assignment goes through T's inherited fields.
 */
public class NoAppointOrderDetailsActivity_ViewBinding<T extends NoAppointOrderDetailsActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null here to detect that bindings were
     * already cleared.
     */
    protected T target;

    /**
     * These fields hold only the views that got a listener, so unbind can remove each listener;
     * views without listeners are reached through the target's fields instead.
     */
    private View finishBackView;
    private View helpContainerView;
    private View seekHelpContainerView;
    private View callActionView;
    private View addressView;
    private View addRemarksView;
    private View modifyRemarksView;
    private View remarksSaveView;
    private View copySnView;
    private View logisticsDetailsView;
    private View reserveTimeView;
    private View giveUpOrderView;
    private View hangUpTextView;
    private View singleTurnView;
    private View tellToWorkerView;

    /**
     * Every lookup is required: if an id is missing under source, or a view has an unexpected
     * class, the library throws and the constructor stops partway, leaving the fields after that
     * point unset.
     */
    public NoAppointOrderDetailsActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Reused for each clickable view, so the same view object is cast into the target field,
        // remembered here and given its listener.
        View view;
        // The description string ends up in the exception message when the id is not found, naming
        // both the field and the handler that depend on it.
        view = Utils.findRequiredView(source, R.id.ib_finish_back, "field 'mFinishBack' and method 'OnAppointClick'");
        // castView checks the found view against ImageButton and throws a descriptive exception on
        // mismatch instead of a bare ClassCastException later.
        target.mFinishBack = Utils.castView(view, R.id.ib_finish_back, "field 'mFinishBack'", ImageButton.class);
        // The raw view is stored, not the cast field, so the listener can still be detached in
        // unbind after the target's field has been set to null.
        finishBackView = view;
        // The library's debouncing listener ignores a click that arrives before the main thread
        // re-enables clicks after the previous one, so a quick double tap calls the handler once;
        // the block is shared across these listeners, so two different buttons tapped in the same
        // instant give one call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is passed through, so OnAppointClick has to tell the sources
                // apart by id: back button, help, seek help, reserve time, give up, hang-up text
                // and single-turn all arrive here.
                target.OnAppointClick(v);
            }
        });
        // The help container is a LinearLayout, but it is wired like a button, so taps anywhere
        // inside it reach OnAppointClick.
        view = Utils.findRequiredView(source, R.id.ll_help_container, "field 'mllHelp' and method 'OnAppointClick'");
        target.mllHelp = Utils.castView(view, R.id.ll_help_container, "field 'mllHelp'", LinearLayout.class);
        helpContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnAppointClick(v);
            }
        });
        // Same wiring as the help container, using the seek-help container id.
        view = Utils.findRequiredView(source, R.id.ll_seek_help_container, "field 'mSeekHelp' and method 'OnAppointClick'");
        target.mSeekHelp = Utils.castView(view, R.id.ll_seek_help_container, "field 'mSeekHelp'", LinearLayout.class);
        seekHelpContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnAppointClick(v);
            }
        });
        // Display-only views use findRequiredViewAsType, which finds and type-checks in one step
        // and attaches nothing.
        target.mTvTimeDesp = Utils.findRequiredViewAsType(source, R.id.tv_time_des, "field 'mTvTimeDesp'", TextView.class);
        // Checked against the app's CountTimerText class, so the layout must use that widget, not
        // a plain TextView, or binding throws.
        target.mTvTimeState = Utils.findRequiredViewAsType(source, R.id.tv_time_state, "field 'mTvTimeState'", CountTimerText.class);
        target.mTvBuyerName = Utils.findRequiredViewAsType(source, R.id.tv_buyer_name, "field 'mTvBuyerName'", TextView.class);
        target.mTvBuyerPhone = Utils.findRequiredViewAsType(source, R.id.tv_buyer_phone, "field 'mTvBuyerPhone'", TextView.class);
        // From here on the call, location, remarks, copy, logistics and tell-to-worker views route
        // to OnClick rather than OnAppointClick; moving a view between handlers means changing
        // which method its listener calls.
        view = Utils.findRequiredView(source, R.id.btn_call_action, "field 'mBtCallAction' and method 'OnClick'");
        target.mBtCallAction = Utils.castView(view, R.id.btn_call_action, "field 'mBtCallAction'", ImageButton.class);
        callActionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        // Lookups that come before a later click binding keep their place: if any of them throws,
        // the listeners below are never attached.
        target.mTvInstallAdress = Utils.findRequiredViewAsType(source, R.id.tv_install_address, "field 'mTvInstallAdress'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ibt_address, "field 'mBtLocation' and method 'OnClick'");
        target.mBtLocation = Utils.castView(view, R.id.ibt_address, "field 'mBtLocation'", ImageButton.class);
        addressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        // The remarks area has separate containers for viewing and modifying, plus the text, add,
        // modify and save views below; all three clickable ones share OnClick and must be told
        // apart by id.
        target.mRlRemarksDesp = Utils.findRequiredViewAsType(source, R.id.rl_remarks_container, "field 'mRlRemarksDesp'", RelativeLayout.class);
        target.mRlModifyRemarks = Utils.findRequiredViewAsType(source, R.id.rl_modify_remarks, "field 'mRlModifyRemarks'", RelativeLayout.class);
        target.mTvMemoInformation = Utils.findRequiredViewAsType(source, R.id.tv_memo_information, "field 'mTvMemoInformation'", TextView.class);
        // A RelativeLayout stored under mBtmodify and bound to the add-remarks id; the cast type
        // must match the layout's root element for this id.
        view = Utils.findRequiredView(source, R.id.rl_add_remarks, "field 'mBtmodify' and method 'OnClick'");
        target.mBtmodify = Utils.castView(view, R.id.rl_add_remarks, "field 'mBtmodify'", RelativeLayout.class);
        addRemarksView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        // Unlike mBtmodify above, this modify control is a TextView, so the two are cast
        // differently even though both call OnClick.
        view = Utils.findRequiredView(source, R.id.tv_modify_remarks, "field 'modifyRemark' and method 'OnClick'");
        target.modifyRemark = Utils.castView(view, R.id.tv_modify_remarks, "field 'modifyRemark'", TextView.class);
        modifyRemarksView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        // The save control is a TextView as well; the text to save is held in mEteditor, which is
        // bound just below as an EditText.
        view = Utils.findRequiredView(source, R.id.tv_remarks_save, "field 'mBtRemarkSave' and method 'OnClick'");
        target.mBtRemarkSave = Utils.castView(view, R.id.tv_remarks_save, "field 'mBtRemarkSave'", TextView.class);
        remarksSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        // Cast to EditText so the target can read and change the remark text; a plain TextView
        // with this id would fail the type check.
        target.mEteditor = Utils.findRequiredViewAsType(source, R.id.et_remarks_editor, "field 'mEteditor'", EditText.class);
        target.mTvOrderSN = Utils.findRequiredViewAsType(source, R.id.tv_order_sn, "field 'mTvOrderSN'", TextView.class);
        // The copy control sits right after the order-number text it relates to; its clicks go to
        // OnClick.
        view = Utils.findRequiredView(source, R.id.tv_copy_sn, "field 'mTvCopySN' and method 'OnClick'");
        target.mTvCopySN = Utils.castView(view, R.id.tv_copy_sn, "field 'mTvCopySN'", TextView.class);
        copySnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        // An ImageView; only the type is checked here, and any image it shows is set elsewhere.
        target.mIvTmallLogo = Utils.findRequiredViewAsType(source, R.id.iv_tmall_logo, "field 'mIvTmallLogo'", ImageView.class);
        target.mTvBusinessName = Utils.findRequiredViewAsType(source, R.id.tv_business_name, "field 'mTvBusinessName'", TextView.class);
        target.mTvServicePrice = Utils.findRequiredViewAsType(source, R.id.tv_service_price, "field 'mTvServicePrice'", TextView.class);
        // Stored under mRvGoodsInfo but found through the rv_inf_env_images id; the names differ,
        // and only the id decides which view is bound.
        target.mRvGoodsInfo = Utils.findRequiredViewAsType(source, R.id.rv_inf_env_images, "field 'mRvGoodsInfo'", RecyclerView.class);
        target.mTvlogisticsState = Utils.findRequiredViewAsType(source, R.id.tv_logistics_state, "field 'mTvlogisticsState'", TextView.class);
        // The logistics details text is clickable and calls OnClick, while the logistics state
        // text above is display-only.
        view = Utils.findRequiredView(source, R.id.tv_logistics_details, "field 'mTvlogisticsDetails' and method 'OnClick'");
        target.mTvlogisticsDetails = Utils.castView(view, R.id.tv_logistics_details, "field 'mTvlogisticsDetails'", TextView.class);
        logisticsDetailsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        // Reserve time and the views after it return to OnAppointClick, the same handler as the
        // back and help views at the top.
        view = Utils.findRequiredView(source, R.id.tv_reserve_time, "field 'mTvReserveTime' and method 'OnAppointClick'");
        target.mTvReserveTime = Utils.castView(view, R.id.tv_reserve_time, "field 'mTvReserveTime'", TextView.class);
        reserveTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnAppointClick(v);
            }
        });
        // The give-up text is also sent to OnAppointClick; the handler's id check decides what the
        // tap does.
        view = Utils.findRequiredView(source, R.id.tv_give_up_order, "field 'mTvGiveUpOrder' and method 'OnAppointClick'");
        target.mTvGiveUpOrder = Utils.castView(view, R.id.tv_give_up_order, "field 'mTvGiveUpOrder'", TextView.class);
        giveUpOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnAppointClick(v);
            }
        });
        // The tv_hang_up_status id is cast as a RelativeLayout even though the field name suggests
        // text, so the target field must be declared with that type.
        target.mTvHangUpOrder = Utils.findRequiredViewAsType(source, R.id.tv_hang_up_status, "field 'mTvHangUpOrder'", RelativeLayout.class);
        // The hang-up text inside that status area is the clickable part, routed to
        // OnAppointClick.
        view = Utils.findRequiredView(source, R.id.tv_hang_up_text, "field 'mTvHangUpText' and method 'OnAppointClick'");
        target.mTvHangUpText = Utils.castView(view, R.id.tv_hang_up_text, "field 'mTvHangUpText'", TextView.class);
        hangUpTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnAppointClick(v);
            }
        });
        // Groups of time, transfer and worker views follow, all display-only, so none of them is
        // kept in a field of this class.
        target.mTvTimeContainer = Utils.findRequiredViewAsType(source, R.id.ll_time_container, "field 'mTvTimeContainer'", LinearLayout.class);
        // Bound through the layout id textView4 as it stands; renaming that id in the layout
        // requires changing it here too.
        target.mTvLableTime = Utils.findRequiredViewAsType(source, R.id.textView4, "field 'mTvLableTime'", TextView.class);
        target.mTvVisitedTime = Utils.findRequiredViewAsType(source, R.id.tv_visited_time, "field 'mTvVisitedTime'", TextView.class);
        target.mRlTransferInfo = Utils.findRequiredViewAsType(source, R.id.rl_transfer_record_cont, "field 'mRlTransferInfo'", RelativeLayout.class);
        target.mTvTransferWorker = Utils.findRequiredViewAsType(source, R.id.tv_execute_order_worker, "field 'mTvTransferWorker'", TextView.class);
        target.mTvTransferMobile = Utils.findRequiredViewAsType(source, R.id.tv_worker_mobile, "field 'mTvTransferMobile'", TextView.class);
        // Stored as mTvTransferText but bound to tv_single_turn; its taps reach OnAppointClick
        // together with the other appointment actions.
        view = Utils.findRequiredView(source, R.id.tv_single_turn, "field 'mTvTransferText' and method 'OnAppointClick'");
        target.mTvTransferText = Utils.castView(view, R.id.tv_single_turn, "field 'mTvTransferText'", TextView.class);
        singleTurnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnAppointClick(v);
            }
        });
        // Worker name and mobile texts and their LinearLayout container are bound as plain views
        // with no listener.
        target.workerName = Utils.findRequiredViewAsType(source, R.id.tv_write_off_name, "field 'workerName'", TextView.class);
        target.workerMobile = Utils.findRequiredViewAsType(source, R.id.tv_write_off_mobile, "field 'workerMobile'", TextView.class);
        target.worker_info = Utils.findRequiredViewAsType(source, R.id.ll_worker_info, "field 'worker_info'", LinearLayout.class);
        target.mAppointFailure = Utils.findRequiredViewAsType(source, R.id.ll_appoint_failure, "field 'mAppointFailure'", LinearLayout.class);
        target.mTvFaiureReson = Utils.findRequiredViewAsType(source, R.id.tv_appoint_failure_reason, "field 'mTvFaiureReson'", TextView.class);
        // A second RecyclerView; like mRvGoodsInfo it only gets a type check here, and adapters
        // are left to the target.
        target.mCustomServiceInfo = Utils.findRequiredViewAsType(source, R.id.rv_customer_service_info, "field 'mCustomServiceInfo'", RecyclerView.class);
        // Each of the three timeline rows has a container, a time text and a count text, bound in
        // that order below.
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
        // This view gets only a listener and is never stored on the target, so the remembered
        // field is the only reference this class keeps and the only way unbind can reach it.
        view = Utils.findRequiredView(source, R.id.btn_tell_to_worker_action, "method 'OnClick'");
        tellToWorkerView = view;
        // As with every listener here, the anonymous class holds the final target, which is why
        // unbind must detach it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    /**
     * Must be called at most once, after the constructor has finished; a second call throws
     * because target is null by then.
     */
    @Override
    public void unbind() {
        // A local copy lets the field be cleared at the very end while the assignments below still
        // reach the activity.
        T target = this.target;
        // Guards against double unbinding; without it the second call would fail with a
        // NullPointerException on the first field assignment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Every field the constructor assigned is nulled, so the activity no longer holds views
        // once unbind returns; tellToWorker's view has no target field and is not in this list.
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
        target.mTvGiveUpOrder = null;
        target.mTvHangUpOrder = null;
        target.mTvHangUpText = null;
        target.mTvTimeContainer = null;
        target.mTvLableTime = null;
        target.mTvVisitedTime = null;
        target.mRlTransferInfo = null;
        target.mTvTransferWorker = null;
        target.mTvTransferMobile = null;
        target.mTvTransferText = null;
        target.workerName = null;
        target.workerMobile = null;
        target.worker_info = null;
        target.mAppointFailure = null;
        target.mTvFaiureReson = null;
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

        // Removing each listener breaks the link from the view back to the activity held by the
        // anonymous listener; the kept views are then released too.
        finishBackView.setOnClickListener(null);
        finishBackView = null;
        helpContainerView.setOnClickListener(null);
        helpContainerView = null;
        seekHelpContainerView.setOnClickListener(null);
        seekHelpContainerView = null;
        callActionView.setOnClickListener(null);
        callActionView = null;
        addressView.setOnClickListener(null);
        addressView = null;
        addRemarksView.setOnClickListener(null);
        addRemarksView = null;
        modifyRemarksView.setOnClickListener(null);
        modifyRemarksView = null;
        remarksSaveView.setOnClickListener(null);
        remarksSaveView = null;
        copySnView.setOnClickListener(null);
        copySnView = null;
        logisticsDetailsView.setOnClickListener(null);
        logisticsDetailsView = null;
        reserveTimeView.setOnClickListener(null);
        reserveTimeView = null;
        giveUpOrderView.setOnClickListener(null);
        giveUpOrderView = null;
        hangUpTextView.setOnClickListener(null);
        hangUpTextView = null;
        singleTurnView.setOnClickListener(null);
        singleTurnView = null;
        // The last listener view is cleared like the others; every view that got a listener in the
        // constructor appears once in this block.
        tellToWorkerView.setOnClickListener(null);
        tellToWorkerView = null;

        // Clearing target is what makes the guard at the start of unbind throw on any later call.
        this.target = null;
    }
}
