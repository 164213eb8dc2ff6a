/*
 * Binds mWebViewContainer on CourseDetailsActivity: the constructor looks the view up by id in
 * source and assigns it, and unbind clears it again.
 */
package com.e1858.building.course;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.e1858.building.R;

import io.github.valvanex.mylibrary.widget.SlidingLayout;

public class CourseDetailsActivity_ViewBinding<T extends CourseDetailsActivity> implements Unbinder {
    protected T target;

    public CourseDetailsActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mWebViewContainer = Utils.findRequiredViewAsType(source, R.id.webview_container, "field 'mWebViewContainer'", SlidingLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is nulled after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mWebViewContainer = null;

        this.target = null;
    }
}
