/*
 * Binds the two tab views of the password manager to plain View fields and sends a click on either
 * one to onTabClick. The clicked view is passed along so the activity can tell the tabs apart by
 * id. unbind nulls both fields, removes both listeners and clears target, and throws if called
 * again.
 */
package com.e1858.building.pwd_manager;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.e1858.building.R;

public class PwdManagerActivity_ViewBinding<T extends PwdManagerActivity> implements Unbinder {
    protected T target;
    private View walletTabView;
    private View loginTabView;

    public PwdManagerActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // No cast is needed because the activity's tab fields are declared as View.
        View view = Utils.findRequiredView(source, R.id.btn_wallet_pwd_manger, "field 'mTabWallet' and method 'onTabClick'");
        target.mTabWallet = view;
        walletTabView = view;
        // Passes the clicked view v on, so the single onTabClick can tell the wallet tab from the
        // login tab.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTabClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_login_pwd_manger, "field 'mTabLogin' and method 'onTabClick'");
        target.mTabLogin = view;
        loginTabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTabClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The null check catches a second unbind, because target is cleared only at the end of a
        // successful one.
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); } else {

            target.mTabWallet = null;
            target.mTabLogin = null;

            // Listeners capture target, so they are removed to stop the tabs from keeping the
            // activity reachable.
            walletTabView.setOnClickListener(null);
            walletTabView = null;
            loginTabView.setOnClickListener(null);
            loginTabView = null;

            this.target = null;
        }
    }
}
