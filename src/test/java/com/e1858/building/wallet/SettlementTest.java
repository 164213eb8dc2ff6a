/*
 * Walks from the 我的 tab through the settlement summary into its lists, a bill and a deduction's
 * detail, and checks the texts each screen shows. Each screen loads from the server after it
 * opens, so every first check on a screen waits with Driver.waitUntil before the plain asserts.
 */
package com.e1858.building.wallet;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.e1858.building.AppTestRunner;
import com.e1858.building.Driver;
import com.e1858.building.R;
import com.e1858.building.history_order.CurrentBillsActivity;
import com.e1858.building.history_order.OrderBillDetailsActivity;
import com.e1858.building.history_order.SettlementListActivity;
import com.e1858.building.history_order.SettlementOrderActivity;
import com.e1858.building.history_order.ToTalBillActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Settlement bills from the 我的 tab's 已完成订单 (J48). */
@RunWith(AppTestRunner.class)
public class SettlementTest {

    @Before
    public void setUp() throws Exception {
        Driver.freshServer();
    }

    /**
     * Waits until the RecyclerView has laid out more than index rows (index 1 needs at least two)
     * and fails the test if it never does, then scrolls to that row and taps it.
     */
    private static void tapRow(Activity activity, int listId, final int index) {
        final RecyclerView list = (RecyclerView) activity.findViewById(listId);
        assertTrue(Driver.waitUntil(() -> list.getChildCount() > index));
        Driver.scrollAndTap(list.getChildAt(index));
    }

    /** J48: the summary counts the done orders; the 好评 list shows O8; the bill list leads to a bill and a deduction's detail. */
    @Test
    public void j48SettlementBillsDownToDeduction() throws Exception {
        Activity home = Driver.meTab("13800000001");
        Driver.tap(home.findViewById(R.id.rl_completed_orders));
        final Activity summary = Driver.awaitNext(home);
        assertTrue(summary instanceof SettlementOrderActivity);
        // O8 settled with a good rating, 50 yuan; O9 unsettled and not rated, 70 yuan
        assertTrue(Driver.waitUntil(() -> Driver.texts(summary).contains("1单　¥50.00")));
        assertTrue(Driver.texts(summary).contains("1单　¥70.00"));

        // The good-rating order is low on the screen: scroll to it first
        Driver.scrollAndTap(summary.findViewById(R.id.tv_order_bill));
        final Activity praised = Driver.next(summary);
        assertTrue(praised instanceof SettlementListActivity);
        assertTrue(Driver.waitUntil(() -> Driver.texts(praised).contains("MJ1000008")));
        assertFalse(Driver.texts(praised).contains("MJ1000009"));

        // The summary stays open under the list screen, so a second tap on it starts the bills
        // screen.
        Driver.scrollAndTap(summary.findViewById(R.id.fl_mp_line_char));
        final Activity bills = Driver.next(summary);
        assertTrue(bills instanceof ToTalBillActivity);
        assertTrue(Driver.waitUntil(() -> Driver.texts(bills).contains("40.00")));
        // Index 1 opens the second bill in the list.
        tapRow(bills, R.id.recycler_view, 1);
        final Activity bill = Driver.awaitNext(bills);
        assertTrue(bill instanceof CurrentBillsActivity);
        assertTrue(Driver.waitUntil(() -> Driver.texts(bill).contains("超时上门")));
        assertTrue(Driver.texts(bill).contains("MJ1000008"));

        // Index 1 opens the second deduction of the bill, whose detail shows the reason, the
        // amount and the JS1001 reference.
        tapRow(bill, R.id.rv_deduction_info, 1);
        Activity deduction = Driver.awaitNext(bill);
        assertTrue(deduction instanceof OrderBillDetailsActivity);
        String detail = Driver.texts(deduction);
        assertTrue(detail.contains("超时上门"));
        assertTrue(detail.contains("¥10.00"));
        assertTrue(detail.contains("JS1001"));
    }
}
