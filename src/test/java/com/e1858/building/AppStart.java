package com.e1858.building;

import android.app.Activity;
import android.view.View;

import com.e1858.building.account.login.LoginActivity;
import com.e1858.building.splash_guide.GuideActivity;
import com.e1858.building.splash_guide.SplashActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;


import cn.bingoogolapple.bgabanner.BGABanner;

/**
 * Starts the app as Android would: the back-end stand-in on loopback, then the launcher activity
 * under Robolectric; follows the screens the app opens (on a first run the guide, whose "enter"
 * leads home, where a tab that needs a log-in opens the log-in screen) and prints each screen with
 * its visible texts. Run through the README's start command.
 */
@RunWith(AppTestRunner.class)
public class AppStart {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppStart.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        System.out.println("back-end stand-in: " + Driver.freshServer().baseUrl());
        Activity screen = Driver.launch(SplashActivity.class);
        for (int step = 0; screen != null && step < 6; step++) {
            show(screen);
            if (screen instanceof LoginActivity) {
                break;
            }
            if (screen instanceof GuideActivity) {
                // The user pages to the last page and taps "立即体验"
                BGABanner banner = (BGABanner) screen.findViewById(R.id.banner_guide_content);
                banner.onPageScrolled(banner.getItemCount() - 2, 0.9f, 0);
                Driver.tap(screen.findViewById(R.id.btn_guide_enter));
            }
            screen = Driver.awaitNext(screen);
        }
    }

    private static void show(Activity screen) {
        View root = screen.getWindow().getDecorView();
        System.out.println("== " + screen.getClass().getName());
        System.out.print(Driver.texts(root));
    }
}
