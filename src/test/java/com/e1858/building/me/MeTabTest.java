package com.e1858.building.me;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.e1858.building.AppTestRunner;
import com.e1858.building.Driver;
import com.e1858.building.R;
import com.e1858.building.base.WebViewActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import cn.bingoogolapple.bgabanner.BGABanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The tab 我的: profile summary and banners (J34), clearing the cache (J61). */
@RunWith(AppTestRunner.class)
public class MeTabTest {

    private Activity home;

    @Before
    public void setUp() throws Exception {
        Driver.freshServer();
    }

    private int views(String bannerId) {
        JsonObject banner = Driver.server().state.find("banners", "id", bannerId);
        return banner.has("views") ? banner.get("views").getAsInt() : 0;
    }

    /** The banner page on screen (the pager also holds the pages beside it). */
    private static View shownPage(BGABanner banner) {
        android.view.ViewGroup pager = banner.getViewPager();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getScrollX()) {
                return page;
            }
        }
        throw new AssertionError("no banner page shown");
    }

    /** J34: the summary shows the worker's data; a banner tap opens its page and counts one view, once. */
    @Test
    public void j34SummaryAndBannerTap() throws Exception {
        home = Driver.meTab("13800000001");
        final BGABanner banner = (BGABanner) home.findViewById(R.id.banner_guide_content);
        assertTrue(Driver.waitUntil(() -> banner.getItemCount() == 2));
        String texts = Driver.texts(home);
        assertTrue(texts, texts.contains("张三") && texts.contains("已认证") && texts.contains("NO1001")
                && texts.contains("10单") && texts.contains("下属工人管理"));
        // the banner's picture comes from the stand-in
        assertTrue(Driver.waitUntil(() -> ((ImageView) shownPage(banner)).getDrawable() != null));

        Driver.scrollAndTap(shownPage(banner));
        Activity web = Driver.next(home);
        assertTrue(web instanceof WebViewActivity);
        assertTrue(Driver.waitUntil(() -> views("B1") == 1));

        // banner taps are debounced for 1 s; tapping the same banner again counts no more
        Driver.sleep(1100);
        Driver.scrollAndTap(shownPage(banner));
        assertTrue(Driver.next(home) instanceof WebViewActivity);
        Driver.sleep(500);
        assertEquals(1, views("B1"));
    }

    /** A sub-worker (worker_type 3) sees no wallet / completed count and no sub-worker management. */
    @Test
    public void subWorkerSeesNoWalletNorManagement() throws Exception {
        home = Driver.meTab("13800000002");
        assertTrue(Driver.waitUntil(() -> Driver.texts(home).contains("王五")));
        assertEquals(View.GONE, home.findViewById(R.id.ll_financial_information).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.user_worker_management).getVisibility());
    }

    /** J61: "清除缓存" empties the cache and shows 0 MB. */
    @Test
    public void j61ClearCache() throws Exception {
        home = Driver.meTab("13800000001");
        final java.io.File junk = new java.io.File(home.getCacheDir(), "junk.bin");
        java.nio.file.Files.write(junk.toPath(), new byte[4096]);
        final View row = home.findViewById(R.id.user_li_clean_cache);
        assertTrue(Driver.waitUntil(() -> ((TextView) row.findViewById(R.id.li_tv_content)).getText().toString().endsWith("B")));
        Driver.scrollAndTap(row);
        assertEquals("0 MB", ((TextView) row.findViewById(R.id.li_tv_content)).getText().toString());
        assertTrue(Driver.waitUntil(() -> !junk.exists()));
    }
}
