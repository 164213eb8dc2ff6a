/*
 * Binds the activity's list, two buttons and text field from a layout root. The cancel and post
 * views also send their clicks to onClick through debouncing listeners. unbind clears the fields
 * and listeners; a second call throws IllegalStateException because target is null by then.
 */
package com.e1858.building.reason;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.e1858.building.R;

public class WriteOffFailureActivity_ViewBinding<T extends WriteOffFailureActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can detach this view's listener; postView is kept for the same reason.
     */
    private View cancelView;

    private View postView;

    public WriteOffFailureActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_cancle, "field 'mCancle' and method 'onClick'");
        target.mCancle = Utils.castView(view, R.id.tv_cancle, "field 'mCancle'", TextView.class);
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_post, "field 'mUpload' and method 'onClick'");
        target.mUpload = Utils.castView(view, R.id.tv_post, "field 'mUpload'", TextView.class);
        postView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The text field is bound without a click listener; the activity toggles its visibility.
        target.mGiveUpReson = Utils.findRequiredViewAsType(source, R.id.et_give_up_reason, "field 'mGiveUpReson'", EditText.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.recyclerView = null;
        target.mCancle = null;
        target.mUpload = null;
        target.mGiveUpReson = null;

        // Listeners are removed before the view references are dropped, so the views stop calling
        // into the activity.
        cancelView.setOnClickListener(null);
        cancelView = null;
        postView.setOnClickListener(null);
        postView = null;

        this.target = null;
    }
}
