/*
 * Robolectric tests of the help features reached from the 我的 tab. The first test covers the help
 * ticket list: filtering by state, filtering by keyword and time range, and swipe-to-delete. The
 * second covers a common problem's answer page and the feedback form. setUp only resets the
 * server; each test logs in through Driver.meTab and moves screen by screen with Driver.next,
 * waiting with Driver.waitUntil wherever a list reloads. Results are checked both in on-screen
 * rows and in the server's stored tickets and feedbacks.
 */
package com.e1858.building.me;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.e1858.building.AppTestRunner;
import com.e1858.building.Driver;
import com.e1858.building.R;
import com.e1858.building.question.CommonProblemActivity;
import com.e1858.building.question.GiveFeedbackActivity;
import com.e1858.building.question.ProblemSolutionActivity;
import com.e1858.building.seek_help.SeekForHelpActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Help tickets (J59), common problems and feedback (J60), from the tab 我的. */
@RunWith(AppTestRunner.class)
public class HelpTest {

    /**
     * Kept as a field so the waitUntil lambdas can read it after it is assigned.
     */
    private Activity help;

    @Before
    public void setUp() throws Exception {
        Driver.freshServer();
    }

    /** J59: tickets by state, by keyword and time, and deleting one. */
    @Test
    public void j59TicketsFilterAndDelete() throws Exception {
        Activity home = Driver.meTab("13800000001");
        Driver.scrollAndTap(home.findViewById(R.id.tv_help));
        help = Driver.next(home);
        assertTrue(help instanceof SeekForHelpActivity);
        // Waiting for one seeded row confirms the first page of tickets has loaded before the
        // filters are tried.
        assertTrue(Driver.waitUntil(() -> Driver.row(help, "核销码收不到短信") != null));
        assertNotNull(Driver.row(help, "商品缺少配件"));

        // Choosing 已回复 from the state popup drops the ticket 客户不在家 and keeps 商品缺少配件, which carries
        // the new-reply hint.
        Driver.tap(help.findViewById(R.id.ll_left_btn));
        Driver.popupItem("已回复");
        assertTrue(Driver.waitUntil(() -> Driver.row(help, "客户不在家") == null));
        assertTrue(Driver.texts(Driver.row(help, "商品缺少配件")).contains("已有新回复,等待您的反馈"));

        // The state filter is set back to 全部 first, so only the keyword and time choice below
        // narrow the list.
        Driver.tap(help.findViewById(R.id.ll_left_btn));
        Driver.popupItem("全部状态");
        Driver.tap(help.findViewById(R.id.ll_right_btn));
        ((EditText) Driver.dialog().findViewById(R.id.et_phone_call)).setText("客户");
        // A time option in the dialog is combined with the keyword 客户 typed above; tv_enter
        // applies both.
        Driver.tap(Driver.dialog().findViewById(R.id.tv_time_3));
        Driver.tap(Driver.dialog().findViewById(R.id.tv_enter));
        // Only tickets matching the keyword remain: 客户要求加装灯具 stays, while the two tickets without
        // 客户 in their titles are gone.
        assertTrue(Driver.waitUntil(() -> Driver.row(help, "商品缺少配件") == null));
        assertNotNull(Driver.row(help, "客户要求加装灯具"));
        assertNull(Driver.row(help, "核销码收不到短信"));

        // The swipe reveals the row's delete button; 客户不在家 matches the keyword filter, so it is
        // still listed here.
        Driver.swipeLeft(Driver.row(help, "客户不在家"));
        Driver.scrollAndTap(Driver.row(help, "客户不在家").findViewById(R.id.delete));
        // Deletion is confirmed on the server first, by ticket H1 no longer being found, then by
        // the toast and the row leaving the list.
        assertTrue(Driver.waitUntil(() -> Driver.server().state.find("tickets", "ID", "H1") == null));
        assertEquals("删除成功", Me.toast());
        assertTrue(Driver.waitUntil(() -> Driver.row(help, "客户不在家") == null));
    }

    /** J60: a common problem shows its answer; feedback with a picture is sent, an empty one refused. */
    @Test
    public void j60ProblemsAndFeedback() throws Exception {
        // J60 starts from the same login, via the 常见问题 entry of 我的.
        Activity home = Driver.meTab("13800000001");
        Driver.scrollAndTap(home.findViewById(R.id.tv_question));
        final Activity problems = Driver.next(home);
        assertTrue(problems instanceof CommonProblemActivity);
        Driver.scrollAndTap(Driver.row(problems, "如何预约客户？"));
        Activity answer = Driver.next(problems);
        assertTrue(answer instanceof ProblemSolutionActivity);
        assertTrue(Driver.texts(answer).contains("联系客户商定上门时间"));

        Driver.tap(problems.findViewById(R.id.ll_fankui));
        final Activity feedback = Driver.next(problems);
        assertTrue(feedback instanceof GiveFeedbackActivity);
        EditText input = (EditText) feedback.findViewById(R.id.et_input);
        input.setText("好");
        // Text is typed and then cleared, so the empty-content refusal is checked after an edit.
        input.setText("");
        Driver.tap(feedback.findViewById(R.id.tv_post));
        assertEquals("请先输入反馈内容。", Me.toast());
        // The refused post stores nothing on the server.
        assertEquals(0, Driver.server().state.list("feedbacks").size());

        Driver.scrollAndTap(feedback.findViewById(R.id.btn_pick_image));
        // The image button starts a picker for result; Robolectric only records it, so the test
        // answers it by hand with a picture Uri in the extra pickResultUri.
        Intent pick = shadowOf(feedback).getNextStartedActivityForResult().intent;
        Uri picture = Uri.fromFile(Me.picture(feedback, "problem.jpg"));
        shadowOf(feedback).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("pickResultUri", picture));
        input.setText("接单页面偶尔刷新不出来");
        Driver.tap(feedback.findViewById(R.id.tv_post));
        assertTrue(Driver.waitUntil(feedback::isFinishing));
        assertEquals("反馈已提交，请等待。", Me.toast());
        // Exactly one feedback is stored, with the typed content, feedBackType 2 and one URL for
        // the attached picture.
        assertEquals(1, Driver.server().state.list("feedbacks").size());
        JsonObject sent = Driver.server().state.list("feedbacks").get(0).getAsJsonObject();
        assertEquals("接单页面偶尔刷新不出来", sent.get("content").getAsString());
        assertEquals(2, sent.get("feedBackType").getAsInt());
        assertEquals(1, sent.getAsJsonArray("urls").size());
    }
}
