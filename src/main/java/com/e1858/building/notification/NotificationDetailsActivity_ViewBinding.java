/*
 * Fills three TextView fields of a NotificationDetailsActivity from views found by id in a source
 * view, and unbind nulls them and drops the activity reference.
 */
package com.e1858.building.notification;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.e1858.building.R;

public class NotificationDetailsActivity_ViewBinding<T extends NotificationDetailsActivity> implements Unbinder {
    protected T target;


    public NotificationDetailsActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not a TextView.
        target.mNotifyTitle = Utils.findRequiredViewAsType(source, R.id.notification_title, "field 'mNotifyTitle'", TextView.class);
        target.mNotifyTime = Utils.findRequiredViewAsType(source, R.id.notification_create_time, "field 'mNotifyTime'", TextView.class);
        target.mMsgContent = Utils.findRequiredViewAsType(source, R.id.msg_content, "field 'mMsgContent'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Calling unbind twice throws, since the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mNotifyTitle = null;
        target.mNotifyTime = null;
        target.mMsgContent = null;

        this.target = null;
    }

}
