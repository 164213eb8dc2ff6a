/*
 * Binds GuideActivity's banner and enter button from a source view and routes the button's clicks,
 * debounced, to enterHome; unbind clears these references and the listener.
 */
package com.e1858.building.splash_guide;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.e1858.building.R;

public class GuideActivity_ViewBinding<T extends GuideActivity> implements Unbinder {
    protected T target;

    private View viewGuideEnter;

    public GuideActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mBannerView = Utils.findRequiredViewAsType(source, R.id.banner_guide_content, "field 'mBannerView'", BGABanner.class);
        // One view serves both the mBtnGuideEnter field and the click handler, so it is looked up
        // once and then cast to Button; castView throws if it is not one.
        view = Utils.findRequiredView(source, R.id.btn_guide_enter, "field 'mBtnGuideEnter' and method 'enterHome'");
        target.mBtnGuideEnter = Utils.castView(view, R.id.btn_guide_enter, "field 'mBtnGuideEnter'", Button.class);
        viewGuideEnter = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.enterHome(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Calling unbind twice throws, because target is cleared at the end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mBannerView = null;
        target.mBtnGuideEnter = null;

        viewGuideEnter.setOnClickListener(null);
        viewGuideEnter = null;

        this.target = null;
    }
}
