/*
 * Butter Knife binding that finds the required recycler_view in the source view and assigns it to
 * mRecyclerView. unbind clears that field and the target, and a second unbind throws
 * IllegalStateException.
 */
package com.e1858.building.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.e1858.building.R;

public class AdjustGoodsNumActivity_ViewBinding<T extends AdjustGoodsNumActivity> implements Unbinder {
    protected T target;

    public AdjustGoodsNumActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mRecyclerView = null;
        this.target = null;
    }
}
