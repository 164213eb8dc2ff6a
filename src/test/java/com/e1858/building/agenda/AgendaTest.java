/*
 * Tests the home screen's agenda tab as head worker W1, who is logged in against a fresh server
 * before each test. Expected values are computed from the server's order and message JSON, not
 * hard-coded, so they follow whatever orders the fresh server holds and the current date.
 * openAgenda stores the launched HomePageActivity in home, and every helper that reads tabs, pages
 * or rows works on that field, so openAgenda must run first. backOffice edits an order directly in
 * the server state to mimic changes made outside the app. The page, row, waitRow and listTexts
 * helpers find rows inside AgendaFragment's child pages.
 */
package com.e1858.building.agenda;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.e1858.building.AppTestRunner;
import com.e1858.building.Driver;
import com.e1858.building.R;
import com.e1858.building.home2.HomePageActivity;
import com.e1858.building.order2.order_in.ImmAppointOrderActivity;
import com.e1858.building.user_info.SelectSubWorkerActivity;
import com.e1858.building.widget.calendar.schedule.ScheduleLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.threeten.bp.LocalDate;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import io.github.valvanex.mylibrary.utils.PreferenceUtils;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import static com.e1858.building.Driver.order;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The agenda tab (日程) of head worker W1: agenda, new orders, calls, instant appointments, transfers. */
@RunWith(AppTestRunner.class)
public class AgendaTest {

    /**
     * Set by openAgenda; null until a test calls it.
     */
    private HomePageActivity home;

    @Before
    public void setUp() throws Exception {
        Driver.freshServer();
        Driver.login("13800000001", "123456");
    }

    /** J8: counts, marked days and the summary come from the stand-in's orders; picking a day changes the list. */
    @Test
    public void j8AgendaCountsMarkedDaysAndDayPick() throws Exception {
        openAgenda();
        // Counts depend on today: tabCounts treats orders reserved before this date as due.
        LocalDate today = LocalDate.now();
        assertEquals(tabCounts(today), tabTexts());
        // The summary adds up the four tab counts, e.g. (2),(3),(1),(0) gives "您当前共有 6 个订单".
        assertTrue(Driver.texts(Driver.dialog())
                .contains("您当前共有 " + sum(tabCounts(today)) + " 个订单"));
        // Dismissed so later Driver.dialog lookups find the dialogs this test opens next.
        Driver.dialog().dismiss();
        int unread = 0;
        for (JsonElement e : Driver.server().state.list("messages")) {
            JsonObject m = e.getAsJsonObject();
            // Counts W1's messages whose isRead is false; the ternary adds 1 or 0 per message.
            unread += "W1".equals(m.get("workerId").getAsString()) && !m.get("isRead").getAsBoolean() ? 1 : 0;
        }
        // badgeText is read by reflection from the badge view's private field.
        assertEquals(String.valueOf(unread), ReflectionHelpers.getField(home.findViewById(R.id.iv_badge), "badgeText"));

        selectTab(2);
        Driver.tap(home.findViewById(R.id.tv_navigation));
        ScheduleLayout calendar = (ScheduleLayout) home.findViewById(R.id.slSchedule);
        // The wait's result isn't asserted; if the days never load, the next line fails on the
        // null list.
        Driver.waitUntil(() -> eventDays(calendar) != null);
        // The calendar's list can hold duplicates in any order, so it is turned into a sorted set
        // before being compared with markedDays.
        assertEquals(markedDays(today), new TreeSet<>(eventDays(calendar)));
        // the same month a year on, not loaded yet, has no dots: only the picked day's circle is drawn
        calendar.monthCalendar.setSelectDate(today.getYear() + 1, today.getMonthValue(), 1);
        Canvas canvas = new Canvas();
        calendar.monthCalendar.draw(canvas);
        // Shadow canvases record each drawCircle; exactly one means the selection circle and no
        // event dots.
        assertEquals(1, shadowOf(canvas).getCirclePaintHistoryCount());
        // Selects today again so tapDay's cell arithmetic applies to the current month.
        calendar.monthCalendar.setSelectDate(today.getYear(), today.getMonthValue(), today.getDayOfMonth());

        // Uses tomorrow, or yesterday when tomorrow is in the next month, so the tapped cell lies
        // in the month shown. For example, on day 31 of a 31-day month it taps day 30.
        LocalDate day = today.plusDays(1).getMonthValue() == today.getMonthValue() ? today.plusDays(1) : today.minusDays(1);
        tapDay(calendar, day);
        Driver.waitUntil(() -> tabTexts().equals(tabCounts(day)));
        assertEquals(tabCounts(day), tabTexts());
        // the first part of the 未上门 list is the picked day's visits: O5, today's visit, is gone
        String today5 = order("O5").get("shortAddress").getAsString();
        List<String> visits = new ArrayList<>();
        // For a day before today no visits are expected in the first part; otherwise they are W1's
        // orders in status 6 or 18 reserved on that day.
        for (JsonObject o : day.isBefore(today) ? new ArrayList<JsonObject>() : orders(day, 6, 18)) {
            visits.add(o.get("shortAddress").getAsString());
        }
        assertTrue(Driver.waitUntil(() -> {
            // Keeps only the text before the first 次日 or 违规, the first section of the list.
            String first = listTexts(NoVisitedFragment.class).split("次日|违规")[0];
            return !first.contains(today5) && visits.stream().allMatch(first::contains);
        }));
    }

    /** J9: refuse with the dialog cancelled changes nothing; refuse, then accept, take the rows off and move the orders on. */
    @Test
    public void j9RefuseAndAcceptNewOrders() throws Exception {
        openAgenda();
        Driver.scrollAndTap(waitRow(MissedSingleFragment.class, "光华路5号").findViewById(R.id.tv_refuse));
        // dialog_back cancels the refusal; the server must still have O2 with W1 and the row must
        // stay.
        Driver.tap(Driver.dialog().findViewById(R.id.dialog_back));
        assertEquals("W1", order("O2").get("_worker").getAsString());
        assertNotNull(row(MissedSingleFragment.class, "光华路5号"));

        Driver.scrollAndTap(waitRow(MissedSingleFragment.class, "光华路5号").findViewById(R.id.tv_refuse));
        Driver.tap(Driver.dialog().findViewById(R.id.dialog_sure));
        // Passes once the tab counts recomputed from the server match the screen and the O2 row is
        // gone.
        assertTrue(Driver.waitUntil(() -> tabTexts().equals(tabCounts(LocalDate.now()))
                && row(MissedSingleFragment.class, "光华路5号") == null));
        assertFalse(order("O2").has("_worker"));
        // A refused order loses its _worker and gets status 16, the status tabCounts counts for
        // the first tab.
        assertEquals(16, order("O2").get("orderStatus").getAsInt());

        Driver.scrollAndTap(waitRow(MissedSingleFragment.class, "建国路88号").findViewById(R.id.tv_receive));
        // Accepting O1 without a preset time leaves it in status 4, one of the statuses counted
        // under 未预约.
        assertTrue(Driver.waitUntil(() -> order("O1").get("orderStatus").getAsInt() == 4));
        Dialog accepted = Driver.dialog();
        assertTrue(Driver.texts(accepted).contains("未预约"));
        Driver.tap(accepted.findViewById(R.id.dialog_sure));
        assertTrue(Driver.waitUntil(() -> tabTexts().equals(tabCounts(LocalDate.now()))
                && row(MissedSingleFragment.class, "建国路88号") == null));
    }

    /** J9: an order whose visit time is preset goes to 未上门 at that time, and the dialog says so. */
    @Test
    public void j9AcceptWithPresetTimeGoesToVisit() throws Exception {
        // The visit time is set before the agenda opens, so the list loads O1 with it.
        backOffice("O1", "reserveTime", LocalDate.now().plusDays(3) + " 10:00-12:00");
        openAgenda();
        Driver.scrollAndTap(waitRow(MissedSingleFragment.class, "建国路88号").findViewById(R.id.tv_receive));
        Driver.tap(Driver.dialog().findViewById(R.id.dialog_sure));
        // With a preset time, acceptance moves O1 to status 6 instead of 4.
        assertTrue(Driver.waitUntil(() -> order("O1").get("orderStatus").getAsInt() == 6));
        assertTrue(Driver.texts(Driver.dialog())
                .contains(LocalDate.now().plusDays(3) + " 10:00-12:00"));
    }

    /** J9: an order taken away meanwhile (10002) is refused and the list reloads without it. */
    @Test
    public void j9OrderNoLongerNewReloadsList() throws Exception {
        openAgenda();
        // The row is taken before O2 changes, so the tap acts on what is now an outdated row.
        View row = waitRow(MissedSingleFragment.class, "光华路5号");
        backOffice("O2", "orderStatus", 4);
        Driver.scrollAndTap(row.findViewById(R.id.tv_receive));
        // Passes once the list has reloaded: O1's row is there and O2's is gone.
        assertTrue(Driver.waitUntil(() -> row(MissedSingleFragment.class, "建国路88号") != null
                && row(MissedSingleFragment.class, "光华路5号") == null));
        assertEquals(4, order("O2").get("orderStatus").getAsInt());
        // No receivingTime shows that the server did not apply the acceptance.
        assertFalse(order("O2").has("receivingTime"));
    }

    /** J10: the dial is confirmed; a phone state broadcast off-hook for over 10 s marks the order called. */
    @Test
    public void j10CallBuyerMarksOrderCalled() throws Exception {
        TestScheduler clock = new TestScheduler();
        // With the TestScheduler as the computation scheduler, the off-hook timer moves only
        // through advanceTimeBy, so the 10 s limit can be tested exactly.
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        try {
            openAgenda();
            selectTab(1);
            Driver.scrollAndTap(waitRow(NoAppointmentFragment.class, "朝阳门外大街9号").findViewById(R.id.ic_phone_call));
            Driver.confirm();
            // startedCall skips screens started meanwhile and returns the first ACTION_CALL
            // intent.
            assertEquals("tel:13700000004", startedCall().getData().toString());

            TelephonyManager tm = (TelephonyManager) home.getSystemService(android.content.Context.TELEPHONY_SERVICE);
            shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
            // The app reads the shadow call state when it receives the phone-state broadcast.
            home.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
            Driver.idle();
            clock.advanceTimeBy(5, TimeUnit.SECONDS);
            Driver.idle();
            assertFalse(order("O4").get("isCalled").getAsBoolean());
            // After 5 + 7 = 12 s off-hook, more than 10 s, the order must be marked as called.
            clock.advanceTimeBy(7, TimeUnit.SECONDS);
            assertTrue(Driver.waitUntil(() -> order("O4").get("isCalled").getAsBoolean()));
            // flag_call_state returns to -1, the default read here, once the call has been
            // reported.
            assertTrue(Driver.waitUntil(() -> PreferenceUtils.get(home, "flag_call_state", -1) == -1));

            // a second call, to another buyer, is reported only after 10 s of its own
            Driver.scrollAndTap(waitRow(NoAppointmentFragment.class, "东三环中路7号").findViewById(R.id.ic_phone_call));
            Driver.confirm();
            shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE);
            // Going through IDLE first lets the new off-hook state count as a separate call.
            shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
            home.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
            Driver.idle();
            clock.advanceTimeBy(2, TimeUnit.SECONDS);
            Driver.idle();
            // Only 2 s pass on the test clock; the short real sleep gives any asynchronous report
            // time to happen before O3 is checked.
            Driver.sleep(500);
            assertFalse(order("O3").get("isCalled").getAsBoolean());
        } finally {
            // The hook is reset in finally so later tests use the normal computation scheduler.
            RxJavaHooks.setOnComputationScheduler(null);
        }
    }

    /** J10: goods not delivered yet: no call, a toast. */
    @Test
    public void j10GoodsNotDeliveredNoCall() throws Exception {
        // With canOperate false on O4, the call icon must not dial.
        backOffice("O4", "canOperate", false);
        openAgenda();
        selectTab(1);
        Driver.scrollAndTap(waitRow(NoAppointmentFragment.class, "朝阳门外大街9号").findViewById(R.id.ic_phone_call));
        assertEquals("订单物流未签收，暂无法操作", ShadowToast.getTextOfLatestToast());
        // null means that no ACTION_CALL intent was started.
        assertNull(startedCall());
    }

    /** J29: the avatar opens the instant-appointment list: orders with a buyer's time to appoint, unconfirmed visits. */
    @Test
    public void j29InstantAppointmentList() throws Exception {
        openAgenda();
        Driver.tap(home.findViewById(R.id.iv_avatar));
        Activity imm = Driver.awaitNext(home);
        assertTrue(imm instanceof ImmAppointOrderActivity);
        RecyclerView list = (RecyclerView) imm.findViewById(R.id.recycler_view);
        assertTrue(Driver.waitUntil(() -> Driver.row(list, "东三环中路7号") != null));
        assertNotNull(Driver.row(list, "三里屯路11号"));
        // The list must leave out these two orders while keeping the two checked above.
        assertNull(Driver.row(list, "工体北路3号"));
        assertNull(Driver.row(list, "朝阳门外大街9号"));
        // the avatar's badge is the number of orders in the list
        assertEquals(String.valueOf(((BaseQuickAdapter) list.getAdapter()).getData().size()),
                ReflectionHelpers.getField(home.findViewById(R.id.iv_avatar), "badgeText"));
    }

    /** J25: transfer an order to sub-worker W2 from the 未预约 row, then take it back. */
    @Test
    public void j25TransferToSubWorkerAndTakeBack() throws Exception {
        openAgenda();
        selectTab(1);
        Driver.scrollAndTap(waitRow(NoAppointmentFragment.class, "东三环中路7号").findViewById(R.id.tv_turn_single));
        Activity select = Driver.awaitNext(home);
        assertTrue(select instanceof SelectSubWorkerActivity);
        RecyclerView workers = (RecyclerView) select.findViewById(R.id.rv_worker_manager_list);
        assertTrue(Driver.waitUntil(() -> Driver.row(workers, "王师傅") != null));
        assertTrue(Driver.texts(workers).contains("地区工种符合的工人"));
        Driver.scrollAndTap(Driver.row(workers, "王师傅"));
        Driver.tap(Driver.dialog().findViewById(R.id.dialog_sure));
        assertTrue(Driver.waitUntil(select::isFinishing));
        // The transfer sets _sub to W2 and isTurn to true on O3.
        assertEquals("W2", order("O3").get("_sub").getAsString());
        assertTrue(order("O3").get("isTurn").getAsBoolean());
        assertTrue(Driver.texts(Driver.dialog()).contains("订单已转给 王师傅"));
        Driver.dialog().dismiss();

        // leaving 未预约 and coming back reloads the list
        selectTab(0);
        selectTab(1);
        Driver.scrollAndTap(waitRow(NoAppointmentFragment.class, "东三环中路7号").findViewById(R.id.tv_turn_single));
        Activity again = Driver.awaitNext(home);
        // Opening the transfer screen again, for the already transferred O3, offers
        // tv_recovery_order.
        Driver.tap(again.findViewById(R.id.tv_recovery_order));
        Driver.tap(Driver.dialog().findViewById(R.id.dialog_sure));
        assertTrue(Driver.awaitToast("订单回收成功"));
        assertFalse(order("O3").get("isTurn").getAsBoolean());
        // Taking the order back clears isTurn and removes _sub.
        assertFalse(order("O3").has("_sub"));
    }

    // ---- helpers ----

    private void openAgenda() {
        home = Driver.launch(HomePageActivity.class);
        // Blocks until the agenda has loaded, so callers can read tabs and pages.
        Driver.awaitAgenda(home);
    }

    private List<String> tabTexts() {
        TabLayout tabs = (TabLayout) home.findViewById(R.id.tab_layout);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            View custom = tabs.getTabAt(i).getCustomView();
            // A tab without a custom view gives "", so the list always has one entry per tab, in
            // the "(n)" form that tabCounts builds.
            texts.add(custom == null ? "" : ((TextView) custom.findViewById(R.id.tv_order_number)).getText().toString());
        }
        return texts;
    }

    private void selectTab(int index) {
        Driver.tap(((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(index).getCustomView());
        // Lets frames run on home after the tap so the newly selected page can load before the
        // caller inspects it.
        Driver.frames(home, 1000);
    }

    private View page(Class<? extends Fragment> cls) {
        // The pages are AgendaFragment's child fragments; the one returned must be added and must
        // have a view, so a page not yet created gives null.
        for (Fragment f : home.getSupportFragmentManager().findFragmentByTag(AgendaFragment.TAG)
                .getChildFragmentManager().getFragments()) {
            if (cls.isInstance(f) && f.isAdded() && f.getView() != null) {
                return f.getView();
            }
        }
        return null;
    }

    /** The row of an agenda page showing text, scrolled into view; null when none. */
    private View row(Class<? extends Fragment> page, String text) {
        View view = page(page);
        // Returns null, rather than failing, when the page has no view yet, so waitRow can keep
        // polling.
        return view == null ? null : Driver.row(view.findViewById(R.id.rv_schedule_list), text);
    }

    /** The texts of all rows of an agenda page's list, scrolled through. */
    private String listTexts(Class<? extends Fragment> page) {
        RecyclerView list = (RecyclerView) page(page).findViewById(R.id.rv_schedule_list);
        StringBuilder texts = new StringBuilder();
        // A missing adapter ends the loop at once and gives "".
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            // Scrolling to each position makes the RecyclerView bind its holder; a holder still
            // unbound adds "".
            list.scrollToPosition(i);
            Driver.idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            texts.append(holder == null ? "" : Driver.texts(holder.itemView));
        }
        return texts.toString();
    }

    /** Waits for the row of an agenda page showing text. */
    private View waitRow(Class<? extends Fragment> page, String text) {
        // A one-element array lets the lambda hand the found row out; the text is the assertion
        // message when the wait fails.
        View[] found = new View[1];
        assertTrue(text, Driver.waitUntil(() -> (found[0] = row(page, text)) != null));
        return found[0];
    }

    @SuppressWarnings("unchecked")
    private static List<Integer> eventDays(ScheduleLayout calendar) {
        // mEventDays is a private SparseArray keyed by year * 100 + month, so month 7 has a key
        // ending in 07.
        android.util.SparseArray<List<Integer>> days = ReflectionHelpers.getField(calendar.monthCalendar, "mEventDays");
        // Always reads the current month's entry, whatever month the calendar shows.
        return days.get(LocalDate.now().getYear() * 100 + LocalDate.now().getMonthValue());
    }

    /** Taps the cell of a day of the shown month (6 rows x 7 columns, Sunday first). */
    private static void tapDay(ScheduleLayout calendar, LocalDate day) {
        View month = calendar.monthCalendar;
        // getDayOfWeek runs Monday 1 to Sunday 7, so % 7 makes Sunday 0. For a month starting on a
        // Wednesday (3), day 10 gives index 3 + 9 = 12: row 1, column 5.
        int index = day.withDayOfMonth(1).getDayOfWeek().getValue() % 7 + day.getDayOfMonth() - 1;
        // Taps the cell's center: column 5 gives 11/14 of the width and row 1 gives 3/12 of the
        // height.
        Driver.tapAt(month, month.getWidth() * (index % 7 * 2 + 1) / 14f, month.getHeight() * (index / 7 * 2 + 1) / 12f);
    }

    /** The call (tel:) the app started, skipping other started screens; null when none. */
    private static Intent startedCall() {
        Intent intent;
        do {
            // Each call takes the next started intent off the queue, so skipped screens are
            // consumed as well.
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && !Intent.ACTION_CALL.equals(intent.getAction()));
        return intent;
    }

    /** Changes an order on the stand-in, as the back office would. */
    private static void backOffice(String id, String key, Object value) {
        // The edit is made while holding the server state object's monitor.
        synchronized (Driver.server().state) {
            // Gson turns a String, number or boolean into a JSON primitive; add replaces any
            // existing value of the key.
            order(id).add(key, new com.google.gson.Gson().toJsonTree(value));
        }
    }

    /** W1's orders in the states, on the day (null: any day). */
    private static List<JsonObject> orders(LocalDate day, int... statuses) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : Driver.server().state.list("orders")) {
            JsonObject o = e.getAsJsonObject();
            // W1 owns an order as its worker or as its sub-worker; && binds tighter than ||.
            boolean mine = o.has("_worker") && "W1".equals(o.get("_worker").getAsString())
                    || o.has("_sub") && "W1".equals(o.get("_sub").getAsString());
            // reserveTime starts with an ISO date such as yyyy-MM-dd, so a prefix match against
            // LocalDate.toString selects the day.
            boolean onDay = day == null || o.has("reserveTime") && o.get("reserveTime").getAsString().startsWith(day.toString());
            for (int s : statuses) {
                // An order's status equals at most one distinct value, so it is added at most once
                // unless the same status is passed twice.
                if (mine && onDay && o.get("orderStatus").getAsInt() == s) {
                    list.add(o);
                }
            }
        }
        return list;
    }

    /** 未接单, 未预约, and what is due on the day (its visits, visits before today, forced sign-ins) for 未上门, 未核销. */
    private static List<String> tabCounts(LocalDate day) {
        List<String> counts = new ArrayList<>();
        // The first two tabs count all of W1's orders in their statuses, whatever the day.
        counts.add("(" + orders(null, 16).size() + ")");
        counts.add("(" + orders(null, 4, 17).size() + ")");
        // The third tab covers statuses 6 and 18, the fourth status 7; these counts depend on the
        // day.
        for (int[] states : new int[][]{{6, 18}, {7}}) {
            int due = 0;
            for (JsonObject o : orders(null, states)) {
                String visit = o.get("reserveTime").getAsString().substring(0, 10);
                // Fixed-width ISO dates compare correctly as strings. An order is due if it is
                // reserved on the picked day, reserved before today, or flagged with _violation.
                due += visit.equals(day.toString()) || visit.compareTo(LocalDate.now().toString()) < 0
                        || o.has("_violation") && o.get("_violation").getAsBoolean() ? 1 : 0;
            }
            counts.add("(" + due + ")");
        }
        return counts;
    }

    private static int sum(List<String> counts) {
        int sum = 0;
        for (String c : counts) {
            // Strips the parentheses: "(3)" gives 3.
            sum += Integer.parseInt(c.replaceAll("[()]", ""));
        }
        return sum;
    }

    /** Days of this month with a visit to make or to write off. */
    private static TreeSet<Integer> markedDays(LocalDate today) {
        TreeSet<Integer> days = new TreeSet<>();
        for (JsonObject o : orders(null, 6, 18, 7)) {
            LocalDate d = LocalDate.parse(o.get("reserveTime").getAsString().substring(0, 10));
            // Only the current month is kept, the same month eventDays reads from the calendar.
            if (d.getYear() == today.getYear() && d.getMonthValue() == today.getMonthValue()) {
                days.add(d.getDayOfMonth());
            }
        }
        return days;
    }
}
