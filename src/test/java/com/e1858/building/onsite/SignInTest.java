package com.e1858.building.onsite;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;

import com.e1858.building.AppTestRunner;
import com.e1858.building.Driver;
import com.e1858.building.R;
import com.e1858.building.order2.NoVisitedOrderDetailsActivity;
import com.e1858.building.order2.NoWriteOffOrderDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import static com.e1858.building.Driver.order;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J16: signing in at the customer's, from the 未上门 details and the agenda's 未上门 row. */
@RunWith(AppTestRunner.class)
public class SignInTest {

    @Before
    public void setUp() throws Exception {
        Driver.freshServer();
        Driver.login("13800000001", "123456");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** J16: at the customer's on the visit day the sign-in succeeds; its dialog opens the 未核销 details. */
    @Test
    public void j16SignInAtCustomerOpensWriteOffDetails() throws Exception {
        Activity details = Driver.details(NoVisitedOrderDetailsActivity.class, "O5");
        Driver.tap(details.findViewById(R.id.tv_sign));

        assertTrue(Driver.locateUntil(Driver.CUSTOMER_LAT, Driver.CUSTOMER_LNG, () -> shown(R.id.tv_write_off_time) != null));
        Dialog dialog = shown(R.id.tv_write_off_time);
        assertTrue(Driver.texts(dialog).contains("订单状态已变为 未核销"));
        Driver.tap(dialog.findViewById(R.id.dialog_sure));

        assertTrue(Driver.next(details) instanceof NoWriteOffOrderDetailsActivity);
        assertEquals(7, order("O5").get("orderStatus").getAsInt());
        assertTrue(order("O5").get("signSuccessful").getAsBoolean());
    }

    /** J16 from the 未上门 row, 3 km away from the address: the forced sign-in dialog; forcing signs in as a violation. */
    @Test
    public void j16AwayFromAddressOffersForcedSignIn() throws Exception {
        Activity home = Driver.agenda(2, "郑女士");
        // The home screen's dialog of the day's order count
        Driver.tap(shown(R.id.dialog_sure).findViewById(R.id.dialog_sure));
        Driver.scrollAndTap(Driver.row(home, "郑女士").findViewById(R.id.tv_sign));

        assertTrue(Driver.locateUntil(Driver.CUSTOMER_LAT + 0.03, Driver.CUSTOMER_LNG, () -> shown(R.id.tv_mandatory_sign_in) != null));
        Dialog forced = shown(R.id.tv_mandatory_sign_in);
        assertTrue(Driver.texts(forced)
                .contains("预约上门时间：" + order("O5").get("reserveTime").getAsString()));
        assertEquals(6, order("O5").get("orderStatus").getAsInt());
        Driver.tap(forced.findViewById(R.id.tv_mandatory_sign_in));

        assertTrue(Driver.waitUntil(() -> shown(R.id.tv_write_off_time) != null));
        assertEquals(7, order("O5").get("orderStatus").getAsInt());
        assertFalse(order("O5").get("signSuccessful").getAsBoolean());
        assertTrue(order("O5").get("_violation").getAsBoolean());
    }

    /** Before the visit day even a forced sign-in is refused (statusCode -1): its message shows, the order stays. */
    @Test
    public void forcedSignInBeforeVisitDayIsRefused() throws Exception {
        Activity details = Driver.details(NoVisitedOrderDetailsActivity.class, "O6");
        Driver.tap(details.findViewById(R.id.tv_sign));
        assertTrue(Driver.locateUntil(Driver.CUSTOMER_LAT, Driver.CUSTOMER_LNG, () -> shown(R.id.tv_mandatory_sign_in) != null));
        Driver.tap(shown(R.id.tv_mandatory_sign_in).findViewById(R.id.tv_mandatory_sign_in));

        assertTrue(Driver.awaitToast("未到预约上门日期，不能签到"));
        assertEquals(18, order("O6").get("orderStatus").getAsInt());
        assertFalse(order("O6").has("_violation"));
    }

    /** The dialog on screen that has the view id, or null. */
    static Dialog shown(int id) {
        Dialog d = Driver.dialog();
        return d != null && d.isShowing() && d.findViewById(id) != null ? d : null;
    }
}
