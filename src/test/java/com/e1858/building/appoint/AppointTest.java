package com.e1858.building.appoint;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.e1858.building.AppTestRunner;
import com.e1858.building.Driver;
import com.e1858.building.R;
import com.e1858.building.order2.NoAppointOrderDetailsActivity;
import com.e1858.building.order2.NoVisitedOrderDetailsActivity;
import com.e1858.building.order2.order_in.HangUpOrderActivity;
import com.e1858.building.order2.order_in.NoAppointOrderActivity;
import com.e1858.building.reason.ChangeReasonActivity;
import com.e1858.building.reason.HangUpActivity;
import com.e1858.building.reason.ReservConfirTimeActivity;
import com.e1858.building.reason.ReserveCustomerSpecifiedTimeActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowCanvas;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static com.e1858.building.Driver.order;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Setting the visit time of an order (J11 to J15) from the 未预约 / 未上门 order screens, against
 * the back-end stand-in.
 * Seed (seed-appoint.json): A1 未预约, buyer called; A2 未预约 with a time the buyer asked for;
 * A3 a Tmall order to visit tomorrow whose preset time is not confirmed; O5 appointed today.
 */
@RunWith(AppTestRunner.class)
public class AppointTest {

    private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());

    @Before
    public void setUp() throws Exception {
        Driver.freshServer();
        Driver.login("13800000001", "123456");
    }

    /**
     * J11: 预约时间 on the details; turning the period wheel alone offers the slot its slot wheel
     * shows; the slot one below the shown one, confirm: the order is appointed.
     */
    @Test
    public void j11_setVisitTime() throws Exception {
        Activity details = Driver.details(NoAppointOrderDetailsActivity.class, "A1");
        Driver.tap(details.findViewById(R.id.tv_reserve_time));
        final ReservConfirTimeActivity reserve = (ReservConfirTimeActivity) Driver.next(details);
        assertTrue(Driver.waitUntil(() -> reserve.selectedTime != null));

        View periods = reserve.findViewById(R.id.minute_pv);
        Driver.tapAt(periods, periods.getWidth() / 2f, periods.getHeight() * 0.3f); // the row above 下午: 上午
        View slots = reserve.findViewById(R.id.second_pv);
        assertEquals("10:00-11:00", shown(slots));
        Driver.tap(reserve.findViewById(R.id.tv_change_time));
        assertTrue(Driver.texts(Driver.dialog()).contains(TODAY + " 10:00-11:00"));
        Driver.tap(Driver.dialog().findViewById(R.id.dialog_back));

        Driver.tapAt(slots, slots.getWidth() / 2f, slots.getHeight() * 0.7f); // the row below the middle one (5 rows)
        assertEquals("11:00-12:00", shown(slots));
        Driver.tap(reserve.findViewById(R.id.tv_change_time));
        assertTrue(Driver.texts(Driver.dialog()).contains(TODAY + " 11:00-12:00"));
        Driver.tap(Driver.dialog().findViewById(R.id.dialog_sure));

        assertTrue(Driver.waitUntil(() -> Driver.texts(Driver.dialog()).contains("订单已进入未上门状态")));
        JsonObject order = order("A1");
        assertEquals(6, order.get("orderStatus").getAsInt());
        assertEquals(TODAY + " 11:00-12:00", order.get("reserveTime").getAsString());
        assertEquals(1, slotsLeft(TODAY + " 11:00-12:00"));
        Driver.tap(Driver.dialog().findViewById(R.id.dialog_sure));
        assertTrue(reserve.isFinishing() && details.isFinishing());
    }

    /** J12: the details of an order with a time the buyer asked for; 确认时间 appoints it at that time. */
    @Test
    public void j12_acceptRequestedTime() throws Exception {
        Activity details = Driver.details(NoAppointOrderDetailsActivity.class, "A2");
        String demand = order("A2").get("userDemandTime").getAsString();
        Driver.tap(details.findViewById(R.id.tv_reserve_time));
        final Activity specified = Driver.next(details);
        assertTrue(specified instanceof ReserveCustomerSpecifiedTimeActivity);
        assertTrue(Driver.texts(specified).contains(demand.split(" ")[1]));

        Driver.tap(specified.findViewById(R.id.tv_confirm_time));
        Driver.tap(Driver.dialog().findViewById(R.id.dialog_sure));

        assertTrue(Driver.waitUntil(specified::isFinishing));
        assertTrue(details.isFinishing());
        JsonObject order = order("A2");
        assertEquals(6, order.get("orderStatus").getAsInt());
        assertEquals(demand, order.get("reserveTime").getAsString());
        assertTrue(order.get("confirm").getAsBoolean());
    }

    /** J13: 挂起 on a 未预约 row, a listed reason: the allowed window shows; the order moves to the 挂起 list. */
    @Test
    public void j13_hangUp() throws Exception {
        Activity list = Driver.launch(NoAppointOrderActivity.class);
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recycler_view);
        assertTrue(Driver.waitUntil(() -> rows.getAdapter().getItemCount() > 1));
        Driver.scrollAndTap(Driver.row(rows, "孔先生").findViewById(R.id.tv_hang_order));
        final HangUpActivity hangUp = (HangUpActivity) Driver.next(list);
        assertTrue(Driver.waitUntil(() -> hangUp.timeSlot != null));

        pickReason(hangUp, "2:客户不在家");
        assertTrue(Driver.waitUntil(() -> Driver.texts(hangUp).contains("之前再次预约")));
        Driver.tap(hangUp.findViewById(R.id.tv_change_time));
        Driver.tap(Driver.dialog().findViewById(R.id.dialog_sure));

        assertTrue(Driver.waitUntil(() -> Driver.texts(Driver.dialog()).contains("订单已进入挂起状态")));
        JsonObject order = order("A1");
        assertTrue(order.get("isHangup").getAsBoolean());
        assertEquals(1, order.get("hangupSurplusCount").getAsInt());
        assertEquals("2:客户不在家", order.get("failReason").getAsString());
        Driver.tap(Driver.dialog().findViewById(R.id.dialog_sure));
        final Activity hungUp = Driver.launch(HangUpOrderActivity.class);
        assertTrue(Driver.waitUntil(() -> Driver.texts(hungUp).contains("孔先生")));
    }

    /** J13: 其他 needs a reason of at least 10 characters; a shorter one is refused before any call. */
    @Test
    public void j13_otherReasonNeedsTenCharacters() throws Exception {
        Activity details = Driver.details(NoAppointOrderDetailsActivity.class, "A1");
        Driver.tap(details.findViewById(R.id.tv_hang_up_text));
        final HangUpActivity hangUp = (HangUpActivity) Driver.next(details);
        assertTrue(Driver.waitUntil(() -> hangUp.timeSlot != null));

        pickReason(hangUp, "6:其他");
        EditText other = (EditText) hangUp.findViewById(R.id.input_other_reason);
        other.setText("客户临时出差");
        Driver.tap(hangUp.findViewById(R.id.tv_change_time));
        assertTrue(Driver.awaitToast("输入原因过短，原因最少为10个字符"));
        assertTrue(Driver.dialog() == null || !Driver.dialog().isShowing());

        other.setText("客户临时出差，下周回来再约时间");
        Driver.tap(hangUp.findViewById(R.id.tv_change_time));
        Driver.tap(Driver.dialog().findViewById(R.id.dialog_sure));
        assertTrue(Driver.waitUntil(() -> order("A1").get("isHangup").getAsBoolean()));
        assertEquals("客户临时出差，下周回来再约时间", order("A1").get("failReason").getAsString());
    }

    /** J14: 改约 on the details of an appointed order: new slot and reason; one change is spent. */
    @Test
    public void j14_changeAppointment() throws Exception {
        Activity details = Driver.details(NoVisitedOrderDetailsActivity.class, "O5");
        Driver.tap(details.findViewById(R.id.tv_change));
        final ChangeReasonActivity change = (ChangeReasonActivity) Driver.next(details);
        assertTrue(Driver.waitUntil(() -> change.selectedTimeSlot != null));

        pickReason(change, "客户时间有变");
        Driver.tap(change.findViewById(R.id.tv_change_time));
        Driver.tap(Driver.dialog().findViewById(R.id.dialog_sure));

        assertTrue(Driver.awaitToast("预约成功，请按时上门。"));
        assertTrue(change.isFinishing() && details.isFinishing());
        JsonObject order = order("O5");
        assertEquals(TODAY + " 15:00-16:00", order.get("reserveTime").getAsString());
        assertEquals(1, order.get("changeCount").getAsInt());
        assertEquals(1, order.get("surplusCount").getAsInt());
    }

    /** J14: with no change left the screen refuses at once and nothing is sent. */
    @Test
    public void j14_noChangeLeftRefused() throws Exception {
        order("O5").addProperty("surplusCount", 0);
        Activity details = Driver.details(NoVisitedOrderDetailsActivity.class, "O5");
        Driver.tap(details.findViewById(R.id.tv_change));
        final ChangeReasonActivity change = (ChangeReasonActivity) Driver.next(details);
        assertTrue(Driver.waitUntil(() -> change.selectedTimeSlot != null));

        pickReason(change, "客户时间有变");
        Driver.tap(change.findViewById(R.id.tv_change_time));

        assertTrue(Driver.awaitToast("如需帮助，请联系客服。"));
        assertEquals(0, order("O5").get("changeCount").getAsInt());
    }

    /** J15 from the details: 确认 asks to confirm the (future) preset time; once confirmed the button is 签到. */
    @Test
    public void j15_confirmPresetTimeOnDetails() throws Exception {
        Activity details = Driver.details(NoVisitedOrderDetailsActivity.class, "A3");
        TextView sign = (TextView) details.findViewById(R.id.tv_sign);
        assertEquals("确认", sign.getText().toString());
        Driver.tap(sign);
        assertTrue(Driver.texts(Driver.dialog()).contains("请确认上门时间：" + order("A3").get("yuDoorTime").getAsString()));
        Driver.tap(Driver.dialog().findViewById(R.id.dialog_sure));

        assertTrue(Driver.waitUntil(() -> Driver.texts(Driver.dialog()).contains("已确认上门时间")));
        assertTrue(order("A3").get("confirm").getAsBoolean());
        Driver.tap(Driver.dialog().findViewById(R.id.dialog_sure));
        assertEquals("签到", sign.getText().toString());
    }

    // ---- helpers ----

    /** The entry a time wheel shows on its middle line, read from what it draws. */
    private static String shown(View wheel) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(wheel.getWidth(), wheel.getHeight(), Bitmap.Config.ARGB_8888));
        wheel.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        String middle = null;
        float nearest = Float.MAX_VALUE;
        for (int i = 0; i < drawn.getTextHistoryCount(); i++) {
            ShadowCanvas.TextHistoryEvent text = drawn.getDrawnTextEvent(i);
            float distance = Math.abs(text.y - wheel.getHeight() / 2f);
            if (distance < nearest) {
                nearest = distance;
                middle = text.text;
            }
        }
        return middle;
    }

    private static int slotsLeft(String daySlot) {
        return Driver.server().state.root.getAsJsonObject("slotLeft").get(daySlot).getAsInt();
    }

    /** Opens the reason drop-down and taps the row with that reason. */
    private static void pickReason(Activity screen, String reason) {
        Driver.tap(screen.findViewById(R.id.show_pupop_window));
        Driver.popupItem(reason);
    }
}
