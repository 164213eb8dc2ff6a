/*
 * Binds SettingFragment's views: the constructor finds the logout button and the seven settings
 * rows in a source view and wires the button to the fragment's logout method, and unbind undoes
 * both. findRequiredView throws if an id is missing from the layout.
 */
package com.e1858.building.setting;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.e1858.building.R;

public class SettingFragment_ViewBinding<T extends SettingFragment> implements Unbinder {
    protected T target;

    private View viewLogout;

    public SettingFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_logout, "method 'logout'");
        viewLogout = view;
        // DebouncingOnClickListener drops a click that comes too soon after one it has just
        // handled, so a double tap does not start two logouts.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.logout();
            }
        });
        // Same order as the fragment's @BindViews list, which decides the index itemAction uses
        // for titles.
        target.mListItems = Utils.listOf(
                Utils.findRequiredView(source, R.id.setting_li_feedback, "field 'mListItems'"),
                Utils.findRequiredView(source, R.id.setting_li_guide, "field 'mListItems'"),
                Utils.findRequiredView(source, R.id.setting_li_call, "field 'mListItems'"),
                Utils.findRequiredView(source, R.id.setting_li_adjust_font, "field 'mListItems'"),
                Utils.findRequiredView(source, R.id.setting_li_clean_cache, "field 'mListItems'"),
                Utils.findRequiredView(source, R.id.setting_li_upgrade, "field 'mListItems'"),
                Utils.findRequiredView(source, R.id.setting_li_about, "field 'mListItems'"));
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target was set to null the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mListItems = null;

        viewLogout.setOnClickListener(null);
        viewLogout = null;

        this.target = null;
    }
}
