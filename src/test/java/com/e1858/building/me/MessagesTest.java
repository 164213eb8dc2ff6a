/*
 * Robolectric tests of the messages screen opened from the bell on the 我的 tab. The first test
 * covers the unread list, the date filter, reading a notice (which marks it read on the server)
 * and deleting a message from the second tab. The second test covers the 处理 button, which opens an
 * order screen or the plain notice. setUp resets both the server and the shared fragment cache.
 * filter() drives the date popup, and message() reads server records by msgId.
 */
package com.e1858.building.me;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.view.ViewGroup;

import com.e1858.building.AppTestRunner;
import com.e1858.building.Driver;
import com.e1858.building.R;
import com.e1858.building.notification.NotificationDataActivity;
import com.e1858.building.notification.NotificationDetailsActivity;
import com.e1858.building.notification.NotificationFragmentFactory;
import com.e1858.building.order2.NoVisitedOrderDetailsActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The worker's messages (J49), opened by the bell of the tab 我的. */
@RunWith(AppTestRunner.class)
public class MessagesTest {

    /**
     * A field rather than a local so the waitUntil lambdas can read it once it is set.
     */
    private Activity messages;

    @Before
    public void setUp() throws Exception {
        Driver.freshServer();
        // Each test is a new process: the two lists of the messages screen do not keep the previous test's instances
        NotificationFragmentFactory.fragmentCache.clear();
    }

    /**
     * Returns null once the message is deleted, which the delete check relies on.
     */
    private static JsonObject message(String msgId) {
        return Driver.server().state.find("messages", "msgId", msgId);
    }

    /**
     * Opens the screen's date popup and picks the named option; it works on whichever tab is
     * currently shown.
     */
    private void filter(String dateType) {
        Driver.scrollAndTap(messages.findViewById(R.id.ll_screen));
        Driver.popupItem(dateType);
    }

    /** J49: unread list, date filter 今天, reading a notice, deleting a read message. */
    @Test
    public void j49ReadFilterDelete() throws Exception {
        Activity home = Driver.meTab("13800000001");
        Driver.scrollAndTap(home.findViewById(R.id.ll_notification));
        messages = Driver.next(home);
        assertTrue(messages instanceof NotificationDataActivity);
        // Waiting for a seeded row means the unread list has loaded; the summary row then states
        // six unread messages.
        assertTrue(Driver.waitUntil(() -> Driver.row(messages, "求助回复") != null));
        assertNotNull(Driver.row(messages, "您有6条未读消息"));

        // Under 今天 the older 求助回复 message drops out while 新订单提醒 stays.
        filter("今天");
        assertTrue(Driver.waitUntil(() -> Driver.row(messages, "求助回复") == null));
        assertNotNull(Driver.row(messages, "新订单提醒"));

        Driver.scrollAndTap(Driver.row(messages, "平台公告"));
        Activity details = Driver.next(messages);
        assertTrue(details instanceof NotificationDetailsActivity);
        assertTrue(Driver.texts(details).contains("春节期间请提前与客户确认上门时间"));
        // Opening the details marks M8 read on the server asynchronously, hence the wait.
        assertTrue(Driver.waitUntil(() -> message("M8").get("isRead").getAsBoolean()));

        TabLayout tabs = (TabLayout) messages.findViewById(R.id.tab_layout);
        // The TabLayout's first child holds the tab views, so index 1 taps the second tab, whose
        // list holds the 系统通知 message deleted below.
        Driver.scrollAndTap(((ViewGroup) tabs.getChildAt(0)).getChildAt(1));
        // Frames run after the tab switch so the new list is in place before its filter popup is
        // used.
        Driver.frames(messages, 800);
        // All dates are chosen on this tab so the date filter does not hide the message to be
        // deleted.
        filter("全部");
        assertTrue(Driver.waitUntil(() -> Driver.row(messages, "系统通知") != null));
        Driver.swipeLeft(Driver.row(messages, "系统通知"));
        Driver.scrollAndTap(Driver.row(messages, "系统通知").findViewById(R.id.delete));
        // The record M5 is gone from the server before the toast and the row's removal are
        // checked.
        assertTrue(Driver.waitUntil(() -> message("M5") == null));
        assertEquals("删除成功", Me.toast());
        assertTrue(Driver.waitUntil(() -> Driver.row(messages, "系统通知") == null));
    }

    /** "处理" opens the order's screen by its state; an order no longer the worker's opens the plain notice. */
    @Test
    public void j49DealOpensOrderByState() throws Exception {
        Activity home = Driver.meTab("13800000001");
        Driver.scrollAndTap(home.findViewById(R.id.ll_notification));
        messages = Driver.next(home);
        assertTrue(Driver.waitUntil(() -> Driver.row(messages, "上门提醒") != null));
        // 处理 on 上门提醒 opens the details screen for orders not yet visited, with O5 as the orderID
        // extra.
        Driver.scrollAndTap(Driver.row(messages, "上门提醒").findViewById(R.id.tv_deal_with));
        Activity order = Driver.awaitNext(messages);
        assertTrue(order instanceof NoVisitedOrderDetailsActivity);
        assertEquals("O5", order.getIntent().getStringExtra("orderID"));

        // 处理 on 订单改派 opens no order screen, only the notice text naming the reassigned order.
        Driver.scrollAndTap(Driver.row(messages, "订单改派").findViewById(R.id.tv_deal_with));
        Activity notice = Driver.awaitNext(messages);
        assertTrue(notice instanceof NotificationDetailsActivity);
        assertTrue(Driver.texts(notice).contains("订单MJ1000099已改派给其他师傅"));
    }
}
