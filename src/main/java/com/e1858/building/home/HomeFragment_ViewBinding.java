/*
 * Binds the fragment's banner and grid views by id on creation, failing if either view is missing
 * or has the wrong type, and clears both fields on unbind.
 */
package com.e1858.building.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.e1858.building.R;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  public HomeFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mBannerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.banner_guide_content, "field 'mBannerView'", BGABanner.class);
    target.mRvHomeGrid = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rv_home_grid, "field 'mRvHomeGrid'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is set to null after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBannerView = null;
    target.mRvHomeGrid = null;

    this.target = null;
  }
}
