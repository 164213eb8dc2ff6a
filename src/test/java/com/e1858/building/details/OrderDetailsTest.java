/*
 * Drives the order detail screens of every order state against a freshly seeded server, reading
 * the expected values back from that server's order records. Each test starts a detail screen from
 * the home activity and takes the opened screen with Driver.next, then uses assertShows to wait
 * until the order number appears before checking other text, so later checks run only after
 * loading has finished. Remark edits, feedback and copying are checked both on screen (toasts,
 * visibility, text) and in server state.
 */
package com.e1858.building.details;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.e1858.building.AppTestRunner;
import com.e1858.building.Driver;
import com.e1858.building.R;
import com.e1858.building.home2.HomePageActivity;
import com.e1858.building.order2.AfterMarketDetailsActivity;
import com.e1858.building.order2.CompleteOrderDetailsActivity;
import com.e1858.building.order2.NoAppointOrderDetailsActivity;
import com.e1858.building.order2.NoReceiveOrderDetailsActivity;
import com.e1858.building.order2.NoVisitedOrderDetailsActivity;
import com.e1858.building.order2.NoWriteOffOrderDetailsActivity;
import com.e1858.building.question.GiveFeedbackActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import io.github.valvanex.mylibrary.pick_img.ImageBrowserActivity;

import static com.e1858.building.Driver.order;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The order detail screens (J26), remarks (J27) and an after-sales record (J28). */
@RunWith(AppTestRunner.class)
public class OrderDetailsTest {

    /**
     * Started anew in setUp; every detail screen is opened from it, so Driver.next(home) returns
     * the screen just started.
     */
    private Activity home;

    @Before
    public void setUp() throws Exception {
        // The server is reset before logging in, so each test begins from the seed and sees no
        // changes from earlier tests.
        Driver.freshServer();
        Driver.login("13800000001", "123456");
        home = Driver.launch(HomePageActivity.class);
    }

    /** J26: each state's detail screen, opened as the agenda does, shows its order, with a creation time in epoch milliseconds. */
    @Test
    public void j26_detailsInEachState() throws Exception {
        // Both creation fields are overwritten; the check below looks for the digits of the
        // numeric field, so the screen must show that value as it stands.
        order("O1").addProperty("orderCreateTime", "2026-12-01 08:30");
        order("O1").addProperty("orderCreateTimeNum", 1764549000000L);
        // Each start is paired with the Driver.next call right after it; reordering them would
        // check one state's screen against another's order.
        NoReceiveOrderDetailsActivity.start(home, "O1", null);
        assertShows(Driver.next(home), "O1", order("O1").get("orderFullAddress").getAsString(), "1764549000000");
        NoAppointOrderDetailsActivity.start(home, "O3", null);
        assertShows(Driver.next(home), "O3", "周女士");
        NoVisitedOrderDetailsActivity.start2(home, "O5", null);
        assertShows(Driver.next(home), "O5", "郑女士");
        NoWriteOffOrderDetailsActivity.launch(home, "O7", null);
        assertShows(Driver.next(home), "O7", "冯女士");
        CompleteOrderDetailsActivity.start(home, "O8");
        // For the completed order the extra strings are its rating, service type and after-sales
        // status.
        assertShows(Driver.next(home), "O8", "褚先生", "好评", "维修", "处理中");
    }

    /** J26 on a completed order: copy the order number, open a photo full screen, 帮助 sends feedback on the order. */
    @Test
    public void j26_copyOrderNumberOpenPhotoAndHelp() throws Exception {
        Activity details = openCompleted("O8");

        Driver.tap(details.findViewById(R.id.tv_copy_sn));
        ClipboardManager clipboard = (ClipboardManager) details.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("MJ1000008", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The toast is read right after the tap, before any other screen can raise one.
        assertEquals("文本已复制到剪贴板", ShadowToast.getTextOfLatestToast());

        // Position 1 is the second picture, so the browser must receive both picture URIs and
        // start at index 1.
        Driver.scrollAndTap(row(details, R.id.recycler_view, 1).findViewById(R.id.iv_pick_img));
        Activity browser = Driver.next(details);
        assertTrue(browser instanceof ImageBrowserActivity);
        List<String> shown = browser.getIntent().getStringArrayListExtra("imgUris");
        assertEquals(2, shown.size());
        assertTrue(shown.get(1).endsWith("files/d-goods-2.jpg"));
        assertEquals(1, browser.getIntent().getIntExtra("currentIndex", -1));

        // Help is tapped on the details screen, not the browser, so Driver.next(details) yields
        // the feedback screen.
        Driver.tap(details.findViewById(R.id.ll_help_container));
        Activity feedback = Driver.next(details);
        assertTrue(feedback instanceof GiveFeedbackActivity);
        assertEquals("O8", feedback.getIntent().getStringExtra("orderID"));
        Driver.type(feedback, R.id.et_input, "壁灯少了两颗螺丝");
        Driver.tap(feedback.findViewById(R.id.tv_post));
        assertTrue(Driver.waitUntil(feedback::isFinishing));
        JsonArray feedbacks = Driver.server().state.list("feedbacks");
        // The newest feedback is taken as the last element of the list, which is the one this post
        // should have added.
        JsonObject sent = feedbacks.get(feedbacks.size() - 1).getAsJsonObject();
        assertEquals("壁灯少了两颗螺丝", sent.get("content").getAsString());
        assertEquals("O8", sent.get("orderNumber").getAsString());
    }

    /** J27: add a remark, then edit it; the server keeps the text and the screen shows it. */
    @Test
    public void j27_addThenEditRemark() throws Exception {
        final Activity details = openCompleted("O8");

        // The first save goes through the add control; only after it succeeds does the modify
        // control show, and the second save uses it.
        saveRemark(details, R.id.rl_add_remarks, "客户要求周末回访");
        assertEquals("客户要求周末回访", order("O8").get("remark").getAsString());
        assertTrue(Driver.texts(details).contains("客户要求周末回访"));
        assertEquals(View.VISIBLE, details.findViewById(R.id.tv_modify_remarks).getVisibility());

        saveRemark(details, R.id.tv_modify_remarks, "已回访");
        assertEquals("已回访", order("O8").get("remark").getAsString());
        assertTrue(Driver.texts(details).contains("已回访"));
    }

    /** J27: saving an empty editor sends nothing and keeps the remark. */
    @Test
    public void j27_emptyRemarkIsNotSent() throws Exception {
        Activity details = openCompleted("O8");
        Driver.tap(details.findViewById(R.id.rl_add_remarks));
        Driver.tap(details.findViewById(R.id.tv_remarks_save));
        assertEquals("您还没做任何修改", ShadowToast.getTextOfLatestToast());
        // The seeded remark is empty, so an unchanged empty string shows that nothing was sent.
        assertEquals("", order("O8").get("remark").getAsString());
        assertEquals(View.GONE, details.findViewById(R.id.rl_modify_remarks).getVisibility());
    }

    /** J28: an after-sales row of the completed order opens its record: problem, status, pictures. */
    @Test
    public void j28_afterSalesRecord() throws Exception {
        Activity details = openCompleted("O8");
        // Row 0 is the order's first after-sales record.
        Driver.scrollAndTap(row(details, R.id.rv_customer_service_info, 0).findViewById(R.id.tv_customer_service_details));
        Activity record = Driver.next(details);
        assertTrue(record instanceof AfterMarketDetailsActivity);
        String texts = Driver.texts(record);
        assertTrue(texts, texts.contains("一只壁灯不亮，请上门检查") && texts.contains("处理中") && texts.contains("客户反馈"));
        RecyclerView pictures = (RecyclerView) record.findViewById(R.id.recycler_view);
        assertEquals(1, pictures.getAdapter().getItemCount());
    }

    /**
     * Opens the completed-order screen and returns it only after its order number is shown, so
     * callers can use loaded content right away.
     */
    private Activity openCompleted(String orderId) throws Exception {
        CompleteOrderDetailsActivity.start(home, orderId);
        Activity details = Driver.next(home);
        assertShows(details, orderId);
        return details;
    }

    private void assertShows(final Activity details, String orderId, String... more) {
        // The expected order number is read from server state rather than written into the test,
        // so it follows the seed.
        final String sn = order(orderId).get("orderSN").getAsString();
        assertTrue(details.getClass().getSimpleName() + " " + orderId,
                Driver.waitUntil(() -> Driver.texts(details).contains(sn)));
        // All the extra strings are checked against this one snapshot, and a failure message
        // prints the whole text to show what was there.
        String texts = Driver.texts(details);
        for (String text : more) {
            assertTrue(text + " in\n" + texts, texts.contains(text));
        }
    }

    /**
     * The opener must be a control that shows the editor; success is judged only by the toast.
     */
    private void saveRemark(final Activity details, int opener, final String text) {
        Driver.tap(details.findViewById(opener));
        Driver.type(details, R.id.et_remarks_editor, text);
        Driver.tap(details.findViewById(R.id.tv_remarks_save));
        assertTrue(Driver.awaitToast("修改成功"));
    }

    private static View row(Activity activity, int list, int position) {
        // Pending work runs first so the list has been laid out; findViewByPosition returns null
        // for a row that is not laid out.
        Driver.idle();
        return ((RecyclerView) activity.findViewById(list)).getLayoutManager().findViewByPosition(position);
    }
}
