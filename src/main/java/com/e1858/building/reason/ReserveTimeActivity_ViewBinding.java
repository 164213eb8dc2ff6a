/*
 * Attaches the activity's four views from a layout root and sends each one's clicks to the
 * activity's onClick through debouncing listeners. Each view is kept so unbind can detach its
 * listener. unbind nulls the activity's fields and the kept views; calling it twice throws
 * IllegalStateException.
 */
package com.e1858.building.reason;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.e1858.building.R;

public class ReserveTimeActivity_ViewBinding<T extends ReserveTimeActivity>
        implements
        Unbinder {

    /**
     * Null after unbind, which is the state the check in unbind detects.
     */
    protected T target;

    /**
     * Each kept view is the one that received a listener, and unbind needs it to remove that
     * listener.
     */
    private View backView;
    private View helpView;
    private View successView;
    private View failureView;

    public ReserveTimeActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Clicks here reach the ib_back case of onClick, which finishes the activity.
        view = Utils.findRequiredView(source, R.id.ib_back, "field 'mToBack' and " +
                "method 'onClick'");
        target.mToBack = Utils.castView(view, R.id.ib_back, "field 'mToBack'",
                ImageButton.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Clicks here reach the help case, which opens the feedback screen.
        view = Utils.findRequiredView(source, R.id.ll_help_container, "field 'mHelpContainer' and method 'onClick'");
        target.mHelpContainer = Utils.castView(view, R.id.ll_help_container, "field 'mHelpContainer'", LinearLayout.class);
        helpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Both tab views go through the same onClick, which branches on the view id.
        view = Utils.findRequiredView(source, R.id.tv_reserve_success, "field 'mReserveSuccess' and method 'onClick'");
        target.mReserveSuccess = Utils.castView(view, R.id.tv_reserve_success, "field 'mReserveSuccess'", TextView.class);
        successView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_reserve_failure, "field 'mReserveFailure' and method 'onClick'");
        target.mReserveFailure = Utils.castView(view, R.id.tv_reserve_failure, "field 'mReserveFailure'", TextView.class);
        failureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Fields are cleared first, then the listeners are removed. target is nulled last, so a
     * repeated call fails the check.
     */
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mToBack = null;
        target.mHelpContainer = null;
        target.mReserveSuccess = null;
        target.mReserveFailure = null;

        backView.setOnClickListener(null);
        backView = null;
        helpView.setOnClickListener(null);
        helpView = null;
        successView.setOnClickListener(null);
        successView = null;
        failureView.setOnClickListener(null);
        failureView = null;

        this.target = null;
    }
}
