/*
 * First-run guide: shows five full images in a banner, reveals the enter button as the user swipes
 * toward the last page, and on enter stores the current version code so SplashActivity's version
 * check sends later launches straight home.
 */
package com.e1858.building.splash_guide;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.bingoogolapple.bgabanner.BGABannerUtil;

import com.e1858.building.R;
import com.e1858.building.base.BaseActivity;
import com.e1858.building.home2.HomePageActivity;

import io.github.valvanex.mylibrary.utils.AppUtils;
import io.github.valvanex.mylibrary.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {

    @BindView(R.id.banner_guide_content)
    BGABanner mBannerView;
    @BindView(R.id.btn_guide_enter)
    Button mBtnGuideEnter;

    private void initBanner() {
        mBannerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        List<View> views = new ArrayList<>();
        views.add(BGABannerUtil.getItemImageView(this, R.drawable.ic_guide_1));
        views.add(BGABannerUtil.getItemImageView(this, R.drawable.ic_guide_2));
        views.add(BGABannerUtil.getItemImageView(this, R.drawable.ic_guide_3));
        views.add(BGABannerUtil.getItemImageView(this, R.drawable.ic_guide_4));
        views.add(BGABannerUtil.getItemImageView(this, R.drawable.ic_guide_5));
        mBannerView.setData(views);
        mBannerView.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // With five images, getItemCount() - 2 is position 3, the page before the last;
                // e.g. positionOffset 0.7 there shows the button at alpha 0.7, while 0.3 hides it.
                // Once the last page settles the position is 4, this branch does not run and the
                // button keeps its last state.
                if (position == mBannerView.getItemCount() - 2) {
                    if (positionOffset > 0.5f) {
                        mBtnGuideEnter.setAlpha(positionOffset);
                        mBtnGuideEnter.setVisibility(View.VISIBLE);
                    } else {
                        mBtnGuideEnter.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @OnClick(R.id.btn_guide_enter)
    public void enterHome(View view) {
        // Written before leaving so SplashActivity.isNewVersion returns false on the next launch.
        PreferenceUtils.put(activity, "version_code", AppUtils.getVersionCode(activity));
        startActivity(new Intent(this, HomePageActivity.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        initBanner();
    }
}
