/*
 * Binds SupplementContentActivity's mRecyclerView from the source view on construction and clears
 * it in unbind. Because target is nulled at the end, a second unbind throws.
 */
package com.e1858.building.seek_help;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.e1858.building.R;

public class SupplementContentActivity_ViewBinding<T extends SupplementContentActivity> implements Unbinder {
    protected T target;

    public SupplementContentActivity_ViewBinding(T target, View source) {
        this.target = target;

        // This throws if rv_inf_env_images is missing or not a RecyclerView, which initToolbar
        // depends on.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_inf_env_images, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecyclerView = null;

        this.target = null;
    }
}
