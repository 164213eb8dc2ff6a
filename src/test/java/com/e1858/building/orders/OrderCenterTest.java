/*
 * Drives the order tab of the home screen under Robolectric. It checks three things: the grid of
 * counts, the done-orders list and the transfer-records list. Each is compared against the order
 * JSON held in Driver.server().state. openOrderTab logs in, opens the tab and sets the shared home
 * and grid fields, which cell and cells then read, so every test calls it before touching the
 * grid. Expected values are recomputed from the server's orders rather than written out: ofW1
 * keeps the orders whose _worker is W1, sns filters those by a Rule into a sorted set of order
 * numbers, and badge turns that set's size into badge text. shownSns reads a list's adapter into
 * the same sorted form, so lists compare as sets whatever their row order.
 */
package com.e1858.building.orders;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.e1858.building.AppTestRunner;
import com.e1858.building.Driver;
import com.e1858.building.R;
import com.e1858.building.data.bean.BriefOrder;
import com.e1858.building.home2.HomePageActivity;
import com.e1858.building.order2.BriefOrderItem;
import com.e1858.building.order2.order_in.ComplOrderActivity;
import com.e1858.building.order2.order_in.SingleRecordActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import static com.e1858.building.Driver.order;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The tab 工单: the grid of counts (J31), the done orders (J32), the transfer records (J33). */
@RunWith(AppTestRunner.class)
public class OrderCenterTest {

    /**
     * Set by openOrderTab; Driver.next(home) reads from it which screen a tapped cell started.
     */
    private Activity home;
    /**
     * The tab's grid, also set by openOrderTab; cell and cells fail with a null grid if the tab
     * was never opened.
     */
    private RecyclerView grid;

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each starts from the state Driver.freshServer sets up;
        // addSubWorkerWithOrder edits that state in place.
        Driver.freshServer();
    }

    /** J31: a head worker's grid shows the stand-in's counts, with the transfer-records cell. */
    @Test
    public void j31GridShowsCounts() throws Exception {
        openOrderTab("13800000001");
        // Expected cells in grid order as "title=badge", each badge recomputed from W1's orders.
        // For example 未预约 counts statuses 4 or 17 without isHangup, while 挂起单 takes the same
        // statuses with isHangup true, so the two split one set between them. The ninth entry
        // "=null" is a cell with empty title text and no badge.
        List<String> expected = Arrays.asList("未接单=" + badge(o -> status(o) == 16),
                "未预约=" + badge(o -> (status(o) == 4 || status(o) == 17) && !isTrue(o, "isHangup")),
                "挂起单=" + badge(o -> (status(o) == 4 || status(o) == 17) && isTrue(o, "isHangup")),
                "未上门=" + badge(o -> status(o) == 6 || status(o) == 18), "未核销=" + badge(o -> status(o) == 7),
                "已完成=" + badge(o -> status(o) == 8), "转单记录=" + badge(o -> isTrue(o, "isTurn")),
                "违规单=" + badge(o -> isTrue(o, "_violation")), "=null");
        // The grid fills asynchronously, so the comparison is polled; list equality also checks
        // the cell order.
        assertTrue(Driver.waitUntil(() -> cells().equals(expected)));
        // Nine cells for this user, against eight in subWorkerGridHasNoTransferCell.
        assertEquals(9, grid.getAdapter().getItemCount());
    }

    /** J31: a sub-worker (type 3) has no transfer-records cell, no count on 未接单 and may not open it. */
    @Test
    public void subWorkerGridHasNoTransferCell() throws Exception {
        openOrderTab("13800000002");
        // Dropping 转单记录 shifts 违规单 from position 7 (in the head worker's list) to position 6,
        // which the assertion two lines down checks.
        assertEquals(8, grid.getAdapter().getItemCount());
        assertFalse(cells().toString().contains("转单记录"));
        assertTrue(cells().get(6).startsWith("违规单="));
        assertEquals("未接单=null", cells().get(0));
        // Tapping the locked 未接单 cell must show only the toast and start no screen, so Driver.next
        // returns null.
        Driver.tap(cell(0));
        assertEquals("您没有访问权限。", ShadowToast.getTextOfLatestToast());
        assertNull(Driver.next(home));
    }

    /** J32: the done orders come ten a page, the next page on scrolling; a date filter, then 已结算, narrow them. */
    @Test
    public void j32DoneOrdersPagedAndFiltered() throws Exception {
        openOrderTab("13800000001");
        // Position 5 is 已完成 in the head worker's grid, per the expected list in
        // j31GridShowsCounts.
        Driver.tap(cell(5));
        final ComplOrderActivity done = (ComplOrderActivity) Driver.next(home);
        final RecyclerView list = (RecyclerView) done.findViewById(R.id.rv_complete_order_list);
        assertTrue(Driver.waitUntil(() -> shownSns(list).size() == 10));
        // The title carries the count of all of W1's status-8 orders, not just the ten rows loaded
        // so far.
        assertEquals("已完成(" + sns(o -> status(o) == 8).size() + ")", ((TextView) done.findViewById(R.id.tv_title)).getText().toString());
        // Scrolling to the last row loads the next page, after which the shown set must equal
        // every status-8 order of W1.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        assertTrue(Driver.waitUntil(() -> shownSns(list).equals(sns(o -> status(o) == 8))));
        // the next page loaded, pulling to refresh works again
        assertTrue(Driver.waitUntil(() -> done.findViewById(R.id.swipe_refresh_layout).isEnabled()));

        Driver.tap(done.findViewById(R.id.ll_right_btn));
        View filter = Driver.dialog().getWindow().getDecorView();
        // The filter option with id tv_time_2 must narrow the list to orders whose reserveTime day
        // is at most 7 days from today, as daysAgo measures it.
        Driver.tap(filter.findViewById(R.id.tv_time_2));
        Driver.tap(filter.findViewById(R.id.tv_enter));
        assertTrue(Driver.waitUntil(() -> shownSns(list).equals(sns(o -> status(o) == 8 && daysAgo(o) <= 7))));

        Driver.tap(done.findViewById(R.id.ll_left_btn));
        Driver.popupItem("已结算");
        // The expected set drops the seven-day condition of the step before and keeps settled
        // status-8 orders only.
        assertTrue(Driver.waitUntil(() -> shownSns(list).equals(sns(o -> status(o) == 8 && "已结算".equals(str(o, "settlementStatus"))))));
        assertEquals("已结算", ((TextView) done.findViewById(R.id.tv_order_state)).getText().toString());
    }

    /** J33: the transfer records list the orders passed to sub-workers; picking a worker keeps his only. */
    @Test
    public void j33TransferRecordsByWorker() throws Exception {
        // Added before the tab opens, so the records list loads with a second transferred order
        // and a second worker.
        addSubWorkerWithOrder("W9", "钱十", "13800000009", "O7");
        openOrderTab("13800000001");
        // Position 6 is 转单记录 in the head worker's grid.
        Driver.tap(cell(6));
        final SingleRecordActivity records = (SingleRecordActivity) Driver.next(home);
        final RecyclerView list = (RecyclerView) records.findViewById(R.id.recycler_view);
        // The expected order numbers are literal here, compared as a sorted set.
        assertTrue(Driver.waitUntil(() -> shownSns(list).equals(new TreeSet<>(Arrays.asList("MJ1000007", "MJ1000011")))));
        assertTrue(Driver.texts(records).contains("转单记录(2)"));

        Driver.tap(records.findViewById(R.id.ll_worker_list_btn));
        // The worker popup shows an all-workers row first, then each worker, including the 钱十 just
        // added.
        assertEquals("[全部工人, 王五, 钱十]", popupTexts());
        Driver.popupItem("钱十");
        assertTrue(Driver.waitUntil(() -> shownSns(list).equals(new TreeSet<>(Arrays.asList("MJ1000007")))));
        assertEquals("钱十", ((TextView) records.findViewById(R.id.tv_worker_info)).getText().toString());

        // Choosing a status clears the worker filter: the 未上门 orders of all workers
        Driver.tap(records.findViewById(R.id.ll_left_btn));
        Driver.popupItem("未上门");
        // Expected: every transferred order with status 6 or 18, whoever holds it.
        assertTrue(Driver.waitUntil(() -> shownSns(list).equals(sns(o -> isTrue(o, "isTurn") && (status(o) == 6 || status(o) == 18)))));
        assertEquals("未上门", ((TextView) records.findViewById(R.id.tv_order_state)).getText().toString());
    }

    // ------------------------------------------------------------------ helpers

    private void openOrderTab(String mobile) {
        Driver.login(mobile, "123456");
        home = Driver.launch(HomePageActivity.class);
        Driver.tap(home.findViewById(R.id.ll_order_tab));
        grid = (RecyclerView) home.findViewById(R.id.order2_fragment_recycler_view);
        // Waits until every adapter item has a laid-out child. cell uses findViewByPosition, which
        // gives null for a position without a view, so cells would fail on a half-laid-out grid.
        assertTrue(Driver.waitUntil(() -> grid.getChildCount() > 0 && grid.getChildCount() == grid.getAdapter().getItemCount()));
    }

    private View cell(int position) {
        return grid.getLayoutManager().findViewByPosition(position);
    }

    /** Each cell as "title=badge" (null: no badge). */
    private List<String> cells() {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            View cell = cell(i);
            // badgeText is read by reflection from the badge view. A missing badge concatenates as
            // "null", which badge() returns for a zero count.
            String badge = ReflectionHelpers.getField(cell.findViewById(R.id.iv_order_pic), "badgeText");
            out.add(((TextView) cell.findViewById(R.id.tv_order_title)).getText() + "=" + badge);
        }
        return out;
    }

    /** Order numbers the list holds (its adapter's rows). */
    private static TreeSet<String> shownSns(RecyclerView list) {
        TreeSet<String> sns = new TreeSet<>();
        for (Object row : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            // Rows may be BriefOrderItem wrappers or bare BriefOrder objects. Any other row type
            // throws ClassCastException. The TreeSet sorts the numbers and drops duplicates.
            BriefOrder order = row instanceof BriefOrderItem ? ((BriefOrderItem) row).getOrder() : (BriefOrder) row;
            sns.add(order.getOrderSN());
        }
        return sns;
    }

    /** The rows of the popup shown last (status or worker choice). */
    private static String popupTexts() {
        // The latest popup comes from the application's shadow, and the assertion fails unless it
        // is showing.
        PopupWindow popup = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup != null && popup.isShowing());
        ListView list = (ListView) popup.getContentView();
        List<String> texts = new ArrayList<>();
        // Only the ListView's laid-out children are read, so rows out of view are not listed.
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(Driver.texts(list.getChildAt(i)).trim());
        }
        return texts.toString();
    }

    private void addSubWorkerWithOrder(String id, String name, String mobile, String orderId) {
        JsonObject w = new JsonObject();
        w.addProperty("workerId", id);
        w.addProperty("mobile", mobile);
        w.addProperty("realName", name);
        w.addProperty("workerName", name);
        // workerType 3 and headId W1 make this user a sub-worker under W1, matching the type in
        // subWorkerGridHasNoTransferCell.
        w.addProperty("workerType", 3);
        w.addProperty("headId", "W1");
        w.addProperty("realNameAuthState", 1);
        Driver.server().state.list("users").add(w);
        JsonObject order = order(orderId);
        order.addProperty("_sub", id);
        // isTurn true also puts the order in the 转单记录 badge rule and in the records list.
        order.addProperty("isTurn", true);
        order.addProperty("puisneWorkerName", name);
    }

    // ------------------------------------------------------------------ the stand-in's orders of W1

    private interface Rule {
        /**
         * A predicate over one order's JSON, written as a lambda at each call.
         */
        boolean holds(JsonObject order);
    }

    private static List<JsonObject> ofW1() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : Driver.server().state.list("orders")) {
            // str gives null for a missing _worker, so such orders are skipped rather than
            // failing.
            if ("W1".equals(str(e.getAsJsonObject(), "_worker"))) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    private static TreeSet<String> sns(Rule rule) {
        TreeSet<String> sns = new TreeSet<>();
        for (JsonObject o : ofW1()) {
            if (rule.holds(o)) {
                // Collected as orderSN strings, the same form shownSns builds from the adapters.
                sns.add(str(o, "orderSN"));
            }
        }
        return sns;
    }

    /** A badge's text for the number of W1's orders that the rule holds for (no badge for none). */
    private static String badge(Rule rule) {
        int n = sns(rule).size();
        // For example three matching orders give "3", and none gives "null", the string cells()
        // produces for a cell without a badge.
        return n == 0 ? "null" : String.valueOf(n);
    }

    private static int status(JsonObject o) {
        // Every rule here compares this value to a literal status code.
        return o.get("orderStatus").getAsInt();
    }

    /** Days between the order's visit day and today. */
    private static long daysAgo(JsonObject o) {
        // The first ten characters of reserveTime are parsed as an ISO yyyy-MM-dd date.
        org.threeten.bp.LocalDate day = org.threeten.bp.LocalDate.parse(str(o, "reserveTime").substring(0, 10));
        // Absolute value: a day three days before today and one three days ahead both give 3, so
        // future visits also pass the seven-day filter.
        return Math.abs(org.threeten.bp.temporal.ChronoUnit.DAYS.between(day, org.threeten.bp.LocalDate.now()));
    }

    private static String str(JsonObject o, String key) {
        // A missing key or a JSON null gives null; any other value goes through getAsString.
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static boolean isTrue(JsonObject o, String key) {
        // A missing key or a JSON null counts as false instead of throwing.
        return o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsBoolean();
    }
}
