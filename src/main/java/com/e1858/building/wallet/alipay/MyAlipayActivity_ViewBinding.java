/*
 * Looks up the required RecyclerView by id and stores it in MyAlipayActivity's mRvList. unbind
 * nulls the field and throws IllegalStateException if it is called a second time.
 */
package com.e1858.building.wallet.alipay;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.e1858.building.R;

public class MyAlipayActivity_ViewBinding<T extends MyAlipayActivity> implements Unbinder {
    protected T target;

    public MyAlipayActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.mRvList = null;

        this.target = null;
    }
}
