package com.e1858.building.splash_guide;

import android.app.Activity;

import com.e1858.building.Driver;
import com.e1858.building.R;
import com.e1858.building.account.login.LoginActivity;
import com.e1858.building.home2.HomePageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.e1858.building.AppTestRunner;

import cn.bingoogolapple.bgabanner.BGABanner;
import io.github.valvanex.mylibrary.utils.AppUtils;
import io.github.valvanex.mylibrary.utils.PreferenceUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The start chain: launcher, first-run guide (J1), home, and the log-in a logged-out user meets. */
@RunWith(AppTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        Driver.freshServer();
    }

    /** J1: a first run shows the guide; "enter" stores version_code and opens home; a second start skips the guide. */
    @Test
    public void firstRunShowsGuideThenHome() throws Exception {
        Activity splash = Driver.launch(SplashActivity.class);
        Activity guide = Driver.awaitNext(splash);
        assertTrue(guide instanceof GuideActivity);

        BGABanner banner = (BGABanner) guide.findViewById(R.id.banner_guide_content);
        banner.onPageScrolled(banner.getItemCount() - 2, 0.9f, 0);
        Driver.tap(guide.findViewById(R.id.btn_guide_enter));

        assertTrue(Driver.next(guide) instanceof HomePageActivity);
        assertEquals(AppUtils.getVersionCode(guide), (int) PreferenceUtils.get(guide, "version_code", -1));

        Activity secondSplash = Driver.launch(SplashActivity.class);
        assertTrue(Driver.awaitNext(secondSplash) instanceof HomePageActivity);
    }

    /** Without a token the home screen's agenda tab sends the user to the log-in screen. */
    @Test
    public void startWithoutTokenReachesLogin() throws Exception {
        Activity home = Driver.launch(HomePageActivity.class);
        assertTrue(Driver.next(home) instanceof LoginActivity);
    }
}
