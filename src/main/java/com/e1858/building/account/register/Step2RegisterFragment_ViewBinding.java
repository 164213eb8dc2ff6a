/*
 * Connects Step2RegisterFragment to one inflated view tree. The constructor resolves four views
 * into the fragment's fields and puts debounced click listeners on the next button and on the
 * location and address rows. Each listener forwards to one fragment method, and unbind detaches
 * these listeners, nulls the fields and can run only once per instance.
 */
package com.e1858.building.account.register;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.e1858.building.R;

import io.github.valvanex.mylibrary.widget.ClearEditText;

/**
 * Binds the views and click handlers of Step2RegisterFragment to one inflated layout. unbind() undoes
 * this.
 */
public class Step2RegisterFragment_ViewBinding<T extends Step2RegisterFragment> implements Unbinder {
    /**
     * Non-null from construction until unbind; a null here is how a repeated unbind is detected.
     */
    protected T target;

    /**
     * The clickable views are kept only so that unbind can remove their listeners.
     */
    private View nextActionView;

    private View locationView;

    private View addressDetailView;

    public Step2RegisterFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // Each required lookup throws at bind time, naming the field, if the id is absent or the
        // view has the wrong type.
        target.mEtRealName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.et_real_name, "field 'mEtRealName'", ClearEditText.class);
        target.mWorkerOccupation = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.input_worker_occupation, "field 'mWorkerOccupation'", TextView.class);
        target.mDetailedAddress = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.input_detailed_address, "field 'mDetailedAddress'", TextView.class);
        // One lookup serves as both the button field and its click source, so the description
        // names both for the error message.
        View view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_next_action, "field 'mBtnNextAction' and method 'completingInfo'");
        target.mBtnNextAction = butterknife.internal.Utils.castView(view, R.id.btn_next_action, "field 'mBtnNextAction'", Button.class);
        nextActionView = view;
        // Debouncing drops a quick repeat tap, so completingInfo is not called twice by a double
        // tap.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.completingInfo();
            }
        });

        // The location and address rows are looked up only for their clicks; no fragment field
        // holds them.
        locationView = butterknife.internal.Utils.findRequiredView(source, R.id.person_li_location, "method 'clickOnLocation'");
        locationView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickOnLocation();
            }
        });

        addressDetailView = butterknife.internal.Utils.findRequiredView(source, R.id.persion_li_address_detail, "method 'clickOnAddress'");
        addressDetailView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickOnAddress();
            }
        });

    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mEtRealName = null;
        target.mWorkerOccupation = null;
        target.mDetailedAddress = null;
        target.mBtnNextAction = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // into the fragment.
        nextActionView.setOnClickListener(null);
        nextActionView = null;
        locationView.setOnClickListener(null);
        locationView = null;
        addressDetailView.setOnClickListener(null);
        addressDetailView = null;

        this.target = null;
    }
}
