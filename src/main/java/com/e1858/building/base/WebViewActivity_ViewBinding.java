/*
 * Binds WebViewActivity's SlidingLayout field by id, failing if the view is missing or mistyped;
 * unbind clears it and the target.
 */
package com.e1858.building.base;

import android.view.View;

import butterknife.Unbinder;

import com.e1858.building.R;

import io.github.valvanex.mylibrary.widget.SlidingLayout;

public class WebViewActivity_ViewBinding<T extends WebViewActivity> implements Unbinder {
  protected T target;

  public WebViewActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mWebViewContainer = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.webview_container, "field 'mWebViewContainer'", SlidingLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWebViewContainer = null;

    this.target = null;
  }
}
