/*
 * Robolectric tests that reach a help ticket through its order's details screen, then check what
 * the ticket shows and what its solved and not-solved answers change on the test server. setUp
 * resets the server, logs a worker in and launches home, so every test starts from the same seeded
 * ticket HD1. openTicketOfOrder walks from home to the order details and then to the ticket, and
 * returns only once the chat has loaded. Assertions read both the views and the server's JSON
 * record through ticket(), so screen and backend effects are checked together.
 */
package com.e1858.building.details;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.e1858.building.AppTestRunner;
import com.e1858.building.Driver;
import com.e1858.building.R;
import com.e1858.building.home2.HomePageActivity;
import com.e1858.building.order2.CompleteOrderDetailsActivity;
import com.e1858.building.seek_help.SeekHelpDetailsActivity;
import com.e1858.building.seek_help.SupplementContentActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A help ticket's details opened from its order (seek_help.SeekHelpDetailsActivity; 40036-40038). */
@RunWith(AppTestRunner.class)
public class SeekHelpDetailsTest {

    /**
     * Launched in setUp and used by openTicketOfOrder as the activity that starts the order
     * details, so it must be set before any test body runs.
     */
    private Activity home;

    @Before
    public void setUp() throws Exception {
        // The reset comes before login so that the counts asserted later, such as the two replies
        // already on HD1, are the same in every test.
        Driver.freshServer();
        Driver.login("13800000001", "123456");
        home = Driver.launch(HomePageActivity.class);
    }

    /**
     * 求助详情 of an order turned into a help ticket: the ticket, its pictures and chat; "solved" closes it.
     * (Real text metrics, so that the chat is laid out as on a phone.)
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void ticketFromOrderShownThenSolved() throws Exception {
        Activity ticket = openTicketOfOrder("O9");
        RecyclerView chat = (RecyclerView) ticket.findViewById(R.id.rv_chat_record);
        // An equal count means every chat item got its own child view, not just a visible window
        // of them; the native graphics mode above gives the text sizes this layout needs.
        assertEquals(chat.getAdapter().getItemCount(), chat.getChildCount());
        String texts = Driver.texts(ticket);
        for (String text : new String[]{"MJ1000009", "张师傅", "师傅投诉", "书桌桌腿的螺丝孔位不对，无法安装",
                "客服小美", "已联系商家补发桌腿，预计明天送到", "收到，到货后我再上门"}) {
            assertTrue(text + " in\n" + texts, texts.contains(text));
        }
        // The ticket's picture grid holds exactly two items.
        assertEquals(2, ((RecyclerView) ticket.findViewById(R.id.rv_goods_picture_grid)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, ticket.findViewById(R.id.rl_complete_container).getVisibility());

        // The solved tap updates the server asynchronously, so the test waits for the container to
        // hide before it reads the record.
        Driver.tap(ticket.findViewById(R.id.tv_complete_question));
        assertTrue(Driver.waitUntil(() -> ticket.findViewById(R.id.rl_complete_container).getVisibility() == View.GONE));
        // Each ticket() call reads the current server object, so these values are those after the
        // tap: Status 4 and evaluation 1.
        assertEquals(4, ticket("HD1").get("Status").getAsInt());
        assertEquals(1, ticket("HD1").get("evaluation").getAsInt());
        // After solved, the area for adding a description stays hidden; after not solved it is
        // shown, as the next test checks.
        assertEquals(View.GONE, ticket.findViewById(R.id.ll_complete_container).getVisibility());
    }

    /** "Not solved" sends the ticket back to pending; the worker then adds a description (empty text refused). */
    @Test
    public void notSolvedThenSupplement() throws Exception {
        final Activity ticket = openTicketOfOrder("O9");
        Driver.tap(ticket.findViewById(R.id.tv_no_complete_question));
        // This container turning visible is the signal that the not-solved request finished.
        assertTrue(Driver.waitUntil(() -> ticket.findViewById(R.id.ll_complete_container).getVisibility() == View.VISIBLE));
        // Not solved leaves the record with Status 2.
        assertEquals(2, ticket("HD1").get("Status").getAsInt());

        Driver.tap(ticket.findViewById(R.id.tv_add_reason_des));
        final Activity supplement = Driver.next(ticket);
        assertTrue(supplement instanceof SupplementContentActivity);
        EditText input = (EditText) supplement.findViewById(R.id.et_input);
        // Text is typed and then cleared, so the field is empty after an edit and not merely
        // untouched.
        input.setText("桌");
        input.setText("");
        Driver.tap(supplement.findViewById(R.id.tv_post));
        assertEquals("请先输入反馈内容。", ShadowToast.getTextOfLatestToast());
        // The refused post reaches no server: HD1 still has only its two seeded replies.
        assertEquals(2, ticket("HD1").getAsJsonArray("replies").size());

        input.setText("桌腿已到，明天上门");
        Driver.tap(supplement.findViewById(R.id.tv_post));
        assertTrue(Driver.waitUntil(supplement::isFinishing));
        // The new reply is appended after the two existing ones, at index 2.
        assertEquals("桌腿已到，明天上门", ticket("HD1").getAsJsonArray("replies").get(2)
                .getAsJsonObject().get("feedbackContent").getAsString());

        // Opening the ticket again loads it anew, which shows the reply was stored and is not just
        // kept on the old screen.
        Activity again = openTicketOfOrder("O9");
        assertTrue(Driver.texts(again).contains("桌腿已到，明天上门"));
    }

    /**
     * Returns the ticket screen for the given order, failing if the order's details don't offer
     * the ticket entry.
     */
    private Activity openTicketOfOrder(String orderId) throws Exception {
        CompleteOrderDetailsActivity.start(home, orderId);
        final Activity details = Driver.next(home);
        // For an order that already has a ticket, the details show the ticket entry and hide the
        // other help entry; the wait covers the details loading.
        assertTrue(Driver.waitUntil(() -> details.findViewById(R.id.ll_seek_help_container).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, details.findViewById(R.id.ll_help_container).getVisibility());
        Driver.tap(details.findViewById(R.id.ll_seek_help_container));
        final Activity ticket = Driver.next(details);
        assertTrue(ticket instanceof SeekHelpDetailsActivity);
        // The customer-service name appears only once the chat has been fetched, so callers get a
        // fully loaded screen.
        assertTrue(Driver.waitUntil(() -> Driver.texts(ticket).contains("客服小美")));
        return ticket;
    }

    /**
     * Looks up a record in the server's tickets by its ID field; the result reflects the state at
     * the moment of the call.
     */
    private static JsonObject ticket(String id) {
        return Driver.server().state.find("tickets", "ID", id);
    }
}
