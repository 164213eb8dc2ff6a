/*
 * Wires SeekHelpDetailsActivity's views in the ButterKnife style. The constructor finds each
 * required view in the source tree and stores ten of them in the activity's fields. It also
 * attaches a debounced click listener to seven views, and every listener forwards to
 * target.onClick. unbind undoes all of this: it nulls the fields, removes the listeners and drops
 * its own references. The expected order is one construction followed by at most one unbind; a
 * second unbind throws.
 */
package com.e1858.building.seek_help;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.e1858.building.R;

/**
 * T is bounded by the activity so the fields it assigns and its onClick method are reachable from
 * here.
 */
public class SeekHelpDetailsActivity_ViewBinding<T extends SeekHelpDetailsActivity> implements Unbinder {
    protected T target;

    /**
     * Each listener view is kept in its own field so unbind can remove that listener, even for
     * views that have no field on the activity.
     */
    private View viewOrderDetails;

    private View viewBack;

    private View viewSeekHelp;

    private View viewSeekForHelpCompleted;

    private View viewAddReasonDes;

    private View viewNoCompleteQuestion;

    private View viewCompleteQuestion;

    public SeekHelpDetailsActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, and the
        // description string names the field in that error.
        target.mTvOrderSN = Utils.findRequiredViewAsType(source, R.id.tv_order_sn_content, "field 'mTvOrderSN'", TextView.class);
        View view;
        // This view is both a field and a click target, so it is found once with a description
        // covering both uses and then cast.
        view = Utils.findRequiredView(source, R.id.tv_order_details, "field 'mTvOrderDetails' and method 'onClick'");
        target.mTvOrderDetails = Utils.castView(view, R.id.tv_order_details, "field 'mTvOrderDetails'", TextView.class);
        viewOrderDetails = view;
        // DebouncingOnClickListener ignores a click that arrives before its reset has been posted
        // to the main thread, so a double tap does not run onClick twice. All seven listeners go
        // to the same onClick, which must switch on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvWorker = Utils.findRequiredViewAsType(source, R.id.tv_worker_name, "field 'mTvWorker'", TextView.class);
        target.mTvQuesTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'mTvQuesTime'", TextView.class);
        target.mTvSource = Utils.findRequiredViewAsType(source, R.id.tv_source_of_reason, "field 'mTvSource'", TextView.class);
        target.mTvQuesDes = Utils.findRequiredViewAsType(source, R.id.tv_order_describe, "field 'mTvQuesDes'", TextView.class);
        target.mllComplete = Utils.findRequiredViewAsType(source, R.id.ll_complete_container, "field 'mllComplete'", LinearLayout.class);
        target.mRlComplete = Utils.findRequiredViewAsType(source, R.id.rl_complete_container, "field 'mRlComplete'", RelativeLayout.class);
        target.mRgirdPic = Utils.findRequiredViewAsType(source, R.id.rv_goods_picture_grid, "field 'mRgirdPic'", RecyclerView.class);
        target.mRChat = Utils.findRequiredViewAsType(source, R.id.rv_chat_record, "field 'mRChat'", RecyclerView.class);
        // The back button and the views after it are bound only for clicks, so they have no
        // activity field.
        view = Utils.findRequiredView(source, R.id.ib_back, "method 'onClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_seek_help, "method 'onClick'");
        viewSeekHelp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.seek_for_help_completed, "method 'onClick'");
        viewSeekForHelpCompleted = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_add_reason_des, "method 'onClick'");
        viewAddReasonDes = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_no_complete_question, "method 'onClick'");
        viewNoCompleteQuestion = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_complete_question, "method 'onClick'");
        viewCompleteQuestion = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, because the last step below clears it.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the activity's fields lets the views be released even while the activity object
        // lives on.
        target.mTvOrderSN = null;
        target.mTvOrderDetails = null;
        target.mTvWorker = null;
        target.mTvQuesTime = null;
        target.mTvSource = null;
        target.mTvQuesDes = null;
        target.mllComplete = null;
        target.mRlComplete = null;
        target.mRgirdPic = null;
        target.mRChat = null;

        // Removing the listeners matters because each anonymous listener holds target, and a view
        // left holding one would keep the activity reachable.
        viewOrderDetails.setOnClickListener(null);
        viewOrderDetails = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewSeekHelp.setOnClickListener(null);
        viewSeekHelp = null;
        viewSeekForHelpCompleted.setOnClickListener(null);
        viewSeekForHelpCompleted = null;
        viewAddReasonDes.setOnClickListener(null);
        viewAddReasonDes = null;
        viewNoCompleteQuestion.setOnClickListener(null);
        viewNoCompleteQuestion = null;
        viewCompleteQuestion.setOnClickListener(null);
        viewCompleteQuestion = null;

        // Clearing target is what makes a second unbind fail at the null check above.
        this.target = null;
    }
}
