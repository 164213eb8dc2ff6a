/*
 * Drives the screens for a signed-in order that is not yet written off (status 7), checking the
 * server's order record after each action. A photo upload is simulated by hand: photograph finds
 * the intents the screen and picker started for a result, launches them and passes their results
 * back the way Android would. startedForResult, slot, pictures and picturesAfterRotation are
 * package-visible helpers shared with other tests. goodsPhotographed sets the goods flags directly
 * on the server so that later tests can skip the upload. The tests cover the goods photo, counts,
 * write-off by code, resending, advance write-off, the cannot-write-off report, second visits and
 * giving up an order.
 */
package com.e1858.building.onsite;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.e1858.building.AppTestRunner;
import com.e1858.building.Driver;
import com.e1858.building.R;
import com.e1858.building.order2.CompleteOrderDetailsActivity;
import com.e1858.building.order2.GoodsInfosNumActivity;
import com.e1858.building.order2.NoWriteOffOrderDetailsActivity;
import com.e1858.building.order2.adapter.PickerImage3Adapter;
import com.e1858.building.order2.order_in.NoDealOrderActivity;
import com.e1858.building.reason.AbandonOrderActivity;
import com.e1858.building.write_off_code.UnableWriteOffActivity;
import com.e1858.building.write_off_code.VisitedAgainActivity;
import com.e1858.building.write_off_code.WriteOffActivity;
import com.e1858.building.write_off_code.WriteOffAdvanceActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import io.github.valvanex.mylibrary.pick_img.PickImgDialog;

import static com.e1858.building.Driver.order;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J17-J22, J24: the work on an order signed in (未核销), from its details (reached from the agenda's
 * 未核销 row, the 未核销 list or a message) and the screens they open.
 */
@RunWith(AppTestRunner.class)
public class OnSiteWorkTest {

    @Before
    public void setUp() throws Exception {
        // Every test starts from the prepared server data and is signed in as 13800000001.
        Driver.freshServer();
        Driver.login("13800000001", "123456");
        // Grants camera and storage permissions so the photo flow does not stop at a permission
        // check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** J17 from the agenda's 未核销 row: a goods photo from the camera is uploaded and kept on the order (goods confirmed). */
    @Test
    public void j17GoodsPhotoIsUploadedToTheOrder() throws Exception {
        Activity home = Driver.agenda(3, "冯女士");
        // Dismisses the dialog the home screen shows first; the order row cannot be tapped until
        // it is gone.
        Driver.tap(SignInTest.shown(R.id.dialog_sure).findViewById(R.id.dialog_sure));
        Driver.scrollAndTap(Driver.withText(Driver.row(home, "冯女士"), "冯女士"));
        Activity details = Driver.next(home);
        assertTrue(details instanceof NoWriteOffOrderDetailsActivity);
        assertTrue(Driver.waitUntil(() -> Driver.texts(details).contains("商品拍照")));

        // Cell 0 of the empty grid is the add cell.
        photograph(details, slot(details, R.id.recycler_view, 0));
        assertTrue(Driver.awaitToast("图片上传成功"));
        JsonObject o7 = order("O7");
        assertTrue(o7.get("isConfirmGoods").getAsBoolean());
        // The stored image is a URL under the server's files/ path, so the photo was uploaded, not
        // only kept locally.
        assertTrue(o7.get("goodsImages").getAsString().startsWith(Driver.server().baseUrl() + "files/"));
    }

    /** Deleting an uploaded goods photo takes it off the order; with none left the goods are not confirmed. */
    @Test
    public void deletingGoodsPhotoTakesItOffTheOrder() throws Exception {
        Activity details = Driver.details(NoWriteOffOrderDetailsActivity.class, "O7");
        photograph(details, slot(details, R.id.recycler_view, 0));
        // Polled because the upload finishes asynchronously.
        assertTrue(Driver.waitUntil(() -> order("O7").get("isConfirmGoods").getAsBoolean()));

        Driver.scrollAndTap(slot(details, R.id.recycler_view, 0).findViewById(R.id.btn_delete));
        assertTrue(Driver.waitUntil(() -> !order("O7").get("isConfirmGoods").getAsBoolean()));
        // With the last photo deleted, goodsImages becomes an empty string rather than
        // disappearing.
        assertEquals("", order("O7").get("goodsImages").getAsString());
    }

    /** Write-off, cannot write off and second visit all wait for the goods photo. */
    @Test
    public void writeOffActionsNeedGoodsPhotoFirst() throws Exception {
        Activity details = Driver.details(NoWriteOffOrderDetailsActivity.class, "O7");
        for (int id : new int[]{R.id.tv_write_off_order, R.id.tv_not_write_off, R.id.tv_no_write_off_code}) {
            // Cleared before each tap. Otherwise the previous action's toast would satisfy the
            // assertion even if this action showed none.
            ShadowToast.reset();
            Driver.scrollAndTap(details.findViewById(id));
            assertEquals("请上传商品和环境拍照。", ShadowToast.getTextOfLatestToast());
            // No screen may be started while the goods photo is missing.
            assertNull(Driver.next(details));
        }
    }

    /** J18: the remaining count of a goods line is confirmed and stored on the order. */
    @Test
    public void j18RemainingGoodsCountIsConfirmed() throws Exception {
        Activity details = Driver.details(NoWriteOffOrderDetailsActivity.class, "O7");
        Driver.scrollAndTap(details.findViewById(R.id.tv_confirm_goods_num));
        // The details screen starts the count screen for a result. The test launches it from that
        // intent and later delivers its result back.
        ShadowActivity.IntentForResult adjust = startedForResult(details, GoodsInfosNumActivity.class.getName());
        Activity goods = Driver.launch(GoodsInfosNumActivity.class, adjust.intent);
        Driver.type(goods, R.id.et_goods_num, "1");
        shadowOf(goods).clickMenuItem(R.id.action_save);
        // Saving asks for confirmation before the count is sent.
        Driver.confirm();

        assertTrue(Driver.awaitToast("商品剩余数量确认成功"));
        assertTrue(goods.isFinishing());
        // Hands the result to the details screen as Android would, so it can act on the confirmed
        // count.
        shadowOf(details).receiveResult(adjust.intent, shadowOf(goods).getResultCode(), shadowOf(goods).getResultIntent());
        JsonObject line = order("O7").getAsJsonArray("goodsInfos").get(0).getAsJsonObject();
        // Stored as a number: typing "1" gives 1.0, compared exactly.
        assertEquals(1.0, line.get("remainderCount").getAsDouble(), 0);
        assertTrue(line.get("isConfirmedNum").getAsBoolean());
    }

    /** J19 from the 未核销 list's 核销: a wrong code gets the server's message; the buyer's code writes the order off (8). */
    @Test
    public void j19WriteOffWithBuyersCode() throws Exception {
        // Without the goods flags, write-off is refused, as the previous test shows.
        goodsPhotographed("O7");
        Activity list = Driver.launch(NoDealOrderActivity.class);
        assertTrue(Driver.waitUntil(() -> Driver.texts(list).contains("冯女士")));
        Driver.scrollAndTap(Driver.row(list, "冯女士").findViewById(R.id.tv_deal));
        Activity writeOff = Driver.next(list);
        assertTrue(writeOff instanceof WriteOffActivity);
        photograph(writeOff, slot(writeOff, R.id.rv_inf_env_images, 0));
        // The environment picture must survive the screen being recreated from its saved state.
        assertEquals(pictures(writeOff, R.id.rv_inf_env_images), picturesAfterRotation(writeOff, R.id.rv_inf_env_images));

        Driver.type(writeOff, R.id.et_input, "111111");
        Driver.tap(writeOff.findViewById(R.id.tv_post));
        assertTrue(Driver.awaitToast("核销码错误，请核对后重新输入"));
        // A wrong code leaves the order in status 7.
        assertEquals(7, order("O7").get("orderStatus").getAsInt());

        // The buyer's code for O7 in the prepared data.
        Driver.type(writeOff, R.id.et_input, "246810");
        Driver.tap(writeOff.findViewById(R.id.tv_post));
        assertTrue(Driver.awaitNext(writeOff) instanceof CompleteOrderDetailsActivity);
        assertEquals(8, order("O7").get("orderStatus").getAsInt());
        // The environment photo is uploaded and stored as completeImages.
        assertTrue(order("O7").get("completeImages").getAsString().startsWith(Driver.server().baseUrl()));
    }

    /** 重新发送 gives the buyer a new write-off code, at most once in three minutes. */
    @Test
    public void resendingCodeReplacesItOncePerThreeMinutes() throws Exception {
        goodsPhotographed("O7");
        Activity details = Driver.details(NoWriteOffOrderDetailsActivity.class, "O7");
        Driver.scrollAndTap(details.findViewById(R.id.tv_write_off_order));
        Activity writeOff = Driver.next(details);
        Driver.tap(writeOff.findViewById(R.id.retry_verify_code));
        assertTrue(Driver.awaitToast("验证码发送成功"));
        String code = order("O7").get("checkCode").getAsString();
        // The resend replaces the prepared code with a different one.
        assertFalse("246810".equals(code));

        Driver.tap(writeOff.findViewById(R.id.retry_verify_code));
        // A second tap right away is refused at once, so the latest toast can be read without
        // waiting.
        assertEquals("三分钟内不能重复点击", ShadowToast.getTextOfLatestToast());
        assertEquals(code, order("O7").get("checkCode").getAsString());
    }

    /** J20: a Tmall order before its check time goes to the advance write-off, which the buyer's code completes. */
    @Test
    public void j20AdvanceWriteOffBeforeTmallCheckTime() throws Exception {
        goodsPhotographed("O10");
        // Moving the check time to tomorrow means it has not come yet, so the advance write-off
        // screen opens instead.
        order("O10").addProperty("checkTime", tomorrow() + " 10:00:00");
        Activity details = Driver.details(NoWriteOffOrderDetailsActivity.class, "O10");
        Driver.scrollAndTap(details.findViewById(R.id.tv_write_off_order));
        Activity advance = Driver.awaitNext(details);
        assertTrue(advance instanceof WriteOffAdvanceActivity);
        assertTrue(Driver.texts(advance).contains(tomorrow() + " 10:00:00"));

        photograph(advance, slot(advance, R.id.rv_inf_env_images, 0));
        // The buyer's code for O10 in the prepared data.
        Driver.type(advance, R.id.et_input, "135790");
        Driver.tap(advance.findViewById(R.id.tv_post));
        assertTrue(Driver.waitUntil(advance::isFinishing));
        assertEquals(8, order("O10").get("orderStatus").getAsInt());
        assertTrue(order("O10").get("isAdvanceCheck").getAsBoolean());
    }

    /** J21: "其他" needs more than ten characters; the report with code and screenshots completes the order. */
    @Test
    public void j21CannotWriteOffReport() throws Exception {
        goodsPhotographed("O7");
        Activity details = Driver.details(NoWriteOffOrderDetailsActivity.class, "O7");
        Driver.scrollAndTap(details.findViewById(R.id.tv_not_write_off));
        Activity unable = Driver.next(details);
        assertTrue(unable instanceof UnableWriteOffActivity);
        Driver.tap(unable.findViewById(R.id.rl_reason_selected));
        Activity reasons = Driver.next(unable);
        Driver.tap(Driver.withText(reasons.findViewById(R.id.recycler_view), "其他"));

        // Five characters, which is not more than ten, so the reason is refused and the screen
        // stays open.
        Driver.type(reasons, R.id.et_give_up_reason, "收不到短信");
        Driver.tap(reasons.findViewById(R.id.tv_post));
        assertEquals("填写原因需大于十字.", ShadowToast.getTextOfLatestToast());
        assertFalse(reasons.isFinishing());
        // Fifteen characters, so it passes the more-than-ten rule.
        String reason = "客户手机停机，收不到核销码短信";
        Driver.type(reasons, R.id.et_give_up_reason, reason);
        Driver.tap(reasons.findViewById(R.id.tv_post));
        assertTrue(reasons.isFinishing());
        assertTrue(Driver.texts(unable).contains(reason));

        photograph(unable, slot(unable, R.id.rv_inf_env_images, 0));
        photograph(unable, slot(unable, R.id.rv_inf_code_images, 0));
        // Exactly one code screenshot was added.
        assertEquals(1, pictures(unable, R.id.rv_inf_code_images).size());
        assertEquals(pictures(unable, R.id.rv_inf_env_images), picturesAfterRotation(unable, R.id.rv_inf_env_images));
        assertEquals(pictures(unable, R.id.rv_inf_code_images), picturesAfterRotation(unable, R.id.rv_inf_code_images));

        Driver.type(unable, R.id.et_input, "111111");
        Driver.tap(unable.findViewById(R.id.tv_post));
        // The report checks the code too; a wrong one leaves the order at 7.
        assertTrue(Driver.awaitToast("核销码错误，请核对后重新输入"));
        assertEquals(7, order("O7").get("orderStatus").getAsInt());
        Driver.type(unable, R.id.et_input, "246810");
        Driver.tap(unable.findViewById(R.id.tv_post));
        assertTrue(Driver.awaitNext(unable) instanceof CompleteOrderDetailsActivity);
        assertEquals(8, order("O7").get("orderStatus").getAsInt());
        // The typed reason reaches the server with the report.
        assertEquals(reason, order("O7").get("_unableReason").getAsString());
    }

    /** J22: a reason, the next day's afternoon and the buyer's SMS code set up a second visit (18). */
    @Test
    public void j22SecondVisitWithBuyersCode() throws Exception {
        goodsPhotographed("O7");
        Activity details = Driver.details(NoWriteOffOrderDetailsActivity.class, "O7");
        Driver.scrollAndTap(details.findViewById(R.id.tv_no_write_off_code));
        Activity again = Driver.next(details);
        assertTrue(again instanceof VisitedAgainActivity);

        Driver.tap(again.findViewById(R.id.iv_show_popup));
        // The reason list opens as a popup window, not a dialog.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Driver.tap(Driver.withText(popup.getContentView(), "客户要求改期"));
        Driver.tap(again.findViewById(R.id.iv_show_time_picker));
        Dialog picker = Driver.dialog();
        View days = picker.findViewById(R.id.minute_pv);
        // Taps at 70% of the wheel's height, below its centre, to move it off the current item.
        // The test then expects the afternoon slot.
        Driver.tapAt(days, days.getWidth() / 2f, days.getHeight() * 0.7f);
        Driver.tap(picker.findViewById(R.id.tv_confirm_time));
        String time = ((TextView) again.findViewById(R.id.tv_input_time)).getText().toString();
        // Only the slot is checked. The date part is taken from the screen and compared with the
        // server later.
        assertTrue(time.endsWith(" 13:00-19:00"));

        Driver.tap(again.findViewById(R.id.retry_verify_code));
        // Waits until the server has recorded the SMS code for the buyer's mobile, then types that
        // exact code.
        assertTrue(Driver.waitUntil(() -> Driver.server().state.lastCode("13700000007", 7) != null));
        Driver.type(again, R.id.et_input_write_off_code, Driver.server().state.lastCode("13700000007", 7));
        Driver.tap(again.findViewById(R.id.tv_post));

        assertTrue(Driver.waitUntil(() -> SignInTest.shown(R.id.tv_visited_time) != null));
        assertTrue(Driver.texts(SignInTest.shown(R.id.tv_visited_time))
                .contains("二次上门时间：" + time));
        assertEquals(18, order("O7").get("orderStatus").getAsInt());
        // The server keeps the chosen time string unchanged as reserveTime.
        assertEquals(time, order("O7").get("reserveTime").getAsString());
    }

    /** J24: giving the order up with a listed reason takes it from the worker. */
    @Test
    public void j24GiveUpOrder() throws Exception {
        Activity details = Driver.details(NoWriteOffOrderDetailsActivity.class, "O7");
        Driver.scrollAndTap(details.findViewById(R.id.tv_give_up_order));
        Activity abandon = Driver.next(details);
        assertTrue(abandon instanceof AbandonOrderActivity);
        assertTrue(Driver.waitUntil(() -> Driver.texts(abandon).contains("商品缺件无法安装")));
        Driver.tap(Driver.withText(abandon.findViewById(R.id.recycler_view), "商品缺件无法安装"));
        Driver.tap(abandon.findViewById(R.id.tv_post));
        // The confirm dialog is the one that has dialog_back; sure sends the give-up.
        Driver.tap(SignInTest.shown(R.id.dialog_back).findViewById(R.id.dialog_sure));

        assertTrue(Driver.awaitToast("放弃订单成功"));
        assertTrue(abandon.isFinishing());
        // Giving up closes the details screen as well as the reason screen.
        assertTrue(details.isFinishing());
        assertEquals(11, order("O7").get("orderStatus").getAsInt());
        assertEquals("商品缺件无法安装", order("O7").get("_cancelCause").getAsString());
    }

    /** J24 with "其他": the text edited after the confirm dialog was closed is the reason sent. */
    @Test
    public void j24GiveUpWithEditedOtherReason() throws Exception {
        Activity details = Driver.details(NoWriteOffOrderDetailsActivity.class, "O7");
        Driver.scrollAndTap(details.findViewById(R.id.tv_give_up_order));
        Activity abandon = Driver.next(details);
        assertTrue(Driver.waitUntil(() -> Driver.texts(abandon).contains("其他")));
        Driver.tap(Driver.withText(abandon.findViewById(R.id.recycler_view), "其他"));
        Driver.type(abandon, R.id.et_give_up_reason, "客户临时出差");
        Driver.tap(abandon.findViewById(R.id.tv_post));
        // Back closes the confirm dialog without sending, so the reason can still be edited.
        Driver.tap(SignInTest.shown(R.id.dialog_back).findViewById(R.id.dialog_back));
        Driver.type(abandon, R.id.et_give_up_reason, "客户家中无人");
        Driver.tap(abandon.findViewById(R.id.tv_post));
        Driver.tap(SignInTest.shown(R.id.dialog_back).findViewById(R.id.dialog_sure));

        assertTrue(Driver.awaitToast("放弃订单成功"));
        // The reason sent is the text at the second confirmation, not the first.
        assertEquals("客户家中无人", order("O7").get("_cancelCause").getAsString());
    }

    /** The pictures in a photo grid of the screen. */
    static List<String> pictures(Activity screen, int gridId) {
        // The grid's adapter must be a PickerImage3Adapter, or the cast throws.
        return ((PickerImage3Adapter) ((RecyclerView) screen.findViewById(gridId)).getAdapter()).getImages();
    }

    /** The pictures in the grid of the screen that Android recreates from the screen's saved state, as on a rotation. */
    static List<String> picturesAfterRotation(Activity screen, int gridId) {
        // The screen's state is saved into this bundle the way Android does before recreating an
        // activity.
        Bundle saved = new Bundle();
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(screen, saved);
        // A new instance of the same class is built from the same intent and set up with the saved
        // bundle. It only sees what the screen put in its saved state.
        ActivityController<? extends Activity> rotated = Robolectric.buildActivity(screen.getClass(), screen.getIntent()).setup(saved);
        List<String> shown = pictures(rotated.get(), gridId);
        // The recreated instance is torn down after reading, so it does not stay alive beside the
        // real screen.
        rotated.pause().stop().destroy();
        return shown;
    }

    /** The last screen that the activity started for a result, of that class or action. */
    static ShadowActivity.IntentForResult startedForResult(Activity from, String classOrAction) {
        ShadowActivity.IntentForResult found = null;
        // Drains the whole queue of intents started for a result and keeps the last match. Each
        // call consumes them, so a later call sees only intents started after it.
        for (ShadowActivity.IntentForResult next; (next = shadowOf(from).getNextStartedActivityForResult()) != null; ) {
            Intent i = next.intent;
            // Matches either an implicit intent's action or an explicit intent's class name. The
            // component is checked for null before use.
            if (classOrAction.equals(i.getAction()) || i.getComponent() != null && classOrAction.equals(i.getComponent().getClassName())) {
                found = next;
            }
        }
        // Fails with the class or action that was expected when nothing matched.
        assertNotNull("not started: " + classOrAction, found);
        return found;
    }

    /** The goods of the order were photographed before (J17). */
    private static void goodsPhotographed(String orderId) {
        // Edits the server's order record directly, setting the same three fields the upload would
        // set, and points the image at a fixed files/ URL.
        JsonObject order = order(orderId);
        order.addProperty("goodsImages", Driver.server().baseUrl() + "files/goods.jpg");
        order.addProperty("isConfirmGoods", true);
        order.addProperty("isUploadEnvirPic", true);
    }

    private static String tomorrow() {
        // Adds 86400000 ms (24 hours) to now and formats the date in the JVM's default time zone.
        // For example, a run at 2:00 gives the next calendar day as yyyy-MM-dd.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(System.currentTimeMillis() + 86400000L));
    }

    /** The "add" cell (or the picture) of a four-cell picture grid. */
    static View slot(Activity screen, int gridId, int index) {
        RecyclerView grid = (RecyclerView) screen.findViewById(gridId);
        // getChildAt counts the laid-out child views, not adapter positions. The index works only
        // while the cells are all on screen.
        return grid.getChildAt(index);
    }

    /**
     * Taps the cell's "add" button, takes a photo in the picker with the camera (the camera app
     * writes a JPEG where it is told and answers RESULT_OK) and hands the picker's result back to
     * the screen, as Android does.
     */
    static void photograph(Activity screen, View cell) throws Exception {
        Driver.scrollAndTap(cell.findViewById(R.id.btn_pick_image));
        // The cell's button starts the picker for a result. It is launched by hand from that
        // intent.
        ShadowActivity.IntentForResult pick = startedForResult(screen, PickImgDialog.class.getName());
        Activity picker = Driver.launch(PickImgDialog.class, pick.intent);
        Driver.tap(picker.findViewById(R.id.btn_camera));

        // The picker asks for the camera with ACTION_IMAGE_CAPTURE and passes the file to write in
        // EXTRA_OUTPUT.
        ShadowActivity.IntentForResult camera = startedForResult(picker, MediaStore.ACTION_IMAGE_CAPTURE);
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes a JPEG to that URI, as a camera app would, before reporting success.
        try (OutputStream out = picker.getContentResolver().openOutputStream(output)) {
            out.write(Driver.jpeg());
        }
        // The result has no data intent because the picture is already at the output URI. The
        // picker then finishes with its own result.
        shadowOf(picker).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertTrue(picker.isFinishing());

        // Forwards the picker's result to the screen.
        shadowOf(screen).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Runs the work the result set off, such as the upload, before the caller makes its
        // assertions.
        Driver.idle();
    }
}
