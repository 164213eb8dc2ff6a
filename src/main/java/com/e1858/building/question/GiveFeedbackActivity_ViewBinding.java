/*
 * Butter Knife binding that fills GiveFeedbackActivity's image RecyclerView field and clears it on
 * unbind. findRequiredViewAsType throws if the id is missing or has another type.
 */
package com.e1858.building.question;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.e1858.building.R;

public class GiveFeedbackActivity_ViewBinding<T extends GiveFeedbackActivity> implements Unbinder {
    protected T target;

    public GiveFeedbackActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_inf_env_images, "field \'mRecyclerView\'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Unbinding twice throws because target is nulled on the first call.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.mRecyclerView = null;
            this.target = null;
        }
    }
}
