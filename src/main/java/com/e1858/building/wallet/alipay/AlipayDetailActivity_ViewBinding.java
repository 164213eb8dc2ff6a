/*
 * Binds AlipayDetailActivity's two rows into its mListItems list in name-then-account order, which
 * the activity relies on to pick each row's label. unbind clears the list and throws if it is
 * called twice.
 */
package com.e1858.building.wallet.alipay;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.e1858.building.R;

public class AlipayDetailActivity_ViewBinding<T extends AlipayDetailActivity> implements Unbinder {
    protected T target;


    public AlipayDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mListItems = Utils.listOf(new View[]{
                Utils.findRequiredView(source, R.id.alipay_detail_li_name, "field 'mListItems'"),
                Utils.findRequiredView(source, R.id.alipay_detail_li_account, "field 'mListItems'")});
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mListItems = null;
        this.target = null;
    }
}
