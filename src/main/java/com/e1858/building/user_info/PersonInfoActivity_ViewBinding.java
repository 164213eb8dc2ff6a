/*
 * Connects PersonInfoActivity to its layout: it finds the views the activity needs, assigns them
 * to its fields and wires debounced click handlers for the avatar row and logout button. unbind
 * reverses this by clearing the fields and listeners.
 */
package com.e1858.building.user_info;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.e1858.building.R;

import io.github.valvanex.mylibrary.widget.CircleImageView;

public class PersonInfoActivity_ViewBinding<T extends PersonInfoActivity>
        implements Unbinder {
    protected T target;

    private View rlAvatarView;

    private View logoutView;

    /**
     * Each required lookup fails with the given description if the layout lacks that id, so the
     * layout must contain all seven views.
     */
    public PersonInfoActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.rl_avatar, "field 'mRlAvatar' and method 'click'");
        target.mRlAvatar = Utils.castView(view, R.id.rl_avatar, "field 'mRlAvatar'",
                RelativeLayout.class);
        // Kept so unbind can detach the avatar click listener.
        rlAvatarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                target.click();
            }
        });
        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'",
                CircleImageView.class);
        view = Utils.findRequiredView(source, R.id.btn_logout, "method 'logout'");
        // Kept so unbind can detach the logout click listener.
        logoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                target.logout();
            }
        });
        // This order becomes the index order that itemAction uses to pick titles, so it must match
        // the title array.
        View[] views = {
                Utils.findRequiredView(source, R.id.li_service_info, "field 'mListItems'"),
                Utils.findRequiredView(source, R.id.service_li_districts, "field 'mListItems'"),
                Utils.findRequiredView(source, R.id.li_authenticate, "field 'mListItems'"),
                Utils.findRequiredView(source, R.id.li_password_manager, "field 'mListItems'"),
                Utils.findRequiredView(source, R.id.li_registration_protocol, "field 'mListItems'")
        };
        target.mListItems = Utils.listOf(views);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mRlAvatar = null;
        target.mIvAvatar = null;
        target.mListItems = null;

        rlAvatarView.setOnClickListener(null);
        rlAvatarView = null;
        logoutView.setOnClickListener(null);
        logoutView = null;

        this.target = null;
    }
}
