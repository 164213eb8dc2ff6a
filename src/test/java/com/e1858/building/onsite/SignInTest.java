package com.e1858.building.onsite;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;
import com.e1858.building.AppTestRunner;
import com.e1858.building.Driver;
import com.e1858.building.R;
import com.e1858.building.agenda.NoVisitedFragment;
import com.e1858.building.home2.HomePageActivity;
import com.e1858.building.order2.NoVisitedOrderDetailsActivity;
import com.e1858.building.order2.NoWriteOffOrderDetailsActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import io.github.valvanex.mylibrary.utils.PreferenceUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J16: signing in at the customer's, from the 未上门 details and the agenda's 未上门 row. */
@RunWith(AppTestRunner.class)
public class SignInTest {

    /** The customer's place of every seed order (AMap coordinates). */
    static final double CUSTOMER_LAT = 39.9219;
    static final double CUSTOMER_LNG = 116.4436;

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
        Activity details = noVisitedDetails("O5");
        Driver.tap(details.findViewById(R.id.tv_sign));

        assertTrue(locateUntil(CUSTOMER_LAT, CUSTOMER_LNG, () -> shown(R.id.tv_write_off_time) != null));
        Dialog dialog = shown(R.id.tv_write_off_time);
        assertTrue(Driver.texts(dialog.getWindow().getDecorView()).contains("订单状态已变为 未核销"));
        Driver.tap(dialog.findViewById(R.id.dialog_sure));

        assertTrue(Driver.next(details) instanceof NoWriteOffOrderDetailsActivity);
        assertEquals(7, order("O5").get("orderStatus").getAsInt());
        assertTrue(order("O5").get("signSuccessful").getAsBoolean());
    }

    /** J16 from the 未上门 row, 3 km away from the address: the forced sign-in dialog; forcing signs in as a violation. */
    @Test
    public void j16AwayFromAddressOffersForcedSignIn() throws Exception {
        PreferenceUtils.put(RuntimeEnvironment.getApplication(), "selected_key", 2);
        Activity home = Driver.launch(HomePageActivity.class);
        assertTrue(Driver.waitUntil(() -> Driver.texts(home).contains("郑女士")));
        // 首页当天的订单数对话框
        Driver.tap(shown(R.id.dialog_sure).findViewById(R.id.dialog_sure));
        Driver.tap(inView(row(home, NoVisitedFragment.class, "郑女士").findViewById(R.id.tv_sign)));

        assertTrue(locateUntil(CUSTOMER_LAT + 0.03, CUSTOMER_LNG, () -> shown(R.id.tv_mandatory_sign_in) != null));
        Dialog forced = shown(R.id.tv_mandatory_sign_in);
        assertTrue(Driver.texts(forced.getWindow().getDecorView())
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
        Activity details = noVisitedDetails("O6");
        Driver.tap(details.findViewById(R.id.tv_sign));
        assertTrue(locateUntil(CUSTOMER_LAT, CUSTOMER_LNG, () -> shown(R.id.tv_mandatory_sign_in) != null));
        Driver.tap(shown(R.id.tv_mandatory_sign_in).findViewById(R.id.tv_mandatory_sign_in));

        assertTrue(Driver.waitUntil(() -> "未到预约上门日期，不能签到".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(18, order("O6").get("orderStatus").getAsInt());
        assertFalse(order("O6").has("_violation"));
    }

    private static Activity noVisitedDetails(String orderId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoVisitedOrderDetailsActivity.class);
        intent.putExtra("orderID", orderId);
        Activity details = Driver.launch(NoVisitedOrderDetailsActivity.class, intent);
        String buyer = order(orderId).get("buyerName").getAsString();
        assertTrue(Driver.waitUntil(() -> Driver.texts(details).contains(buyer)));
        return details;
    }

    /** The row of the agenda tab's list (a fragment of that class) that shows the text. */
    static View row(Activity home, Class<? extends Fragment> tab, String text) {
        for (Fragment agenda : ((AppCompatActivity) home).getSupportFragmentManager().getFragments()) {
            for (Fragment f : agenda.getChildFragmentManager().getFragments()) {
                if (tab.isInstance(f) && f.getView() != null) {
                    return rowWith((RecyclerView) f.getView().findViewById(R.id.rv_schedule_list), text);
                }
            }
        }
        throw new AssertionError("no list of " + tab.getSimpleName());
    }

    /** The row of the list that shows the text. */
    static View rowWith(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Driver.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row with " + text);
    }

    /** Scrolls the lists and pages holding the view, as a user swipes, until it is on screen; the view. */
    static View inView(View view) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        Driver.idle();
        return view;
    }

    /** The dialog on screen that has the view id, or null. */
    static Dialog shown(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && d.findViewById(id) != null ? d : null;
    }

    static JsonObject order(String id) {
        return Driver.server().state.find("orders", "orderID", id);
    }

    /**
     * The device's GPS reports the place that AMap shows at lat/lng, once a second, until done:
     * AMap turns the GPS fix (WGS-84) into its own coordinates (GCJ-02), as on a phone in China.
     */
    static boolean locateUntil(double lat, double lng, final Callable<Boolean> done) {
        Context app = RuntimeEnvironment.getApplication();
        double[] gps = {lat, lng};
        for (int i = 0; i < 3; i++) {
            DPoint shown = toAmap(app, gps[0], gps[1]);
            gps[0] += lat - shown.getLatitude();
            gps[1] += lng - shown.getLongitude();
        }
        final Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(gps[0]);
        fix.setLongitude(gps[1]);
        fix.setAccuracy(10);
        final LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        final long[] last = {0};
        return Driver.waitUntil(() -> {
            if (System.currentTimeMillis() - last[0] > 1000) {
                last[0] = System.currentTimeMillis();
                fix.setTime(last[0]);
                fix.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
                shadowOf(manager).simulateLocation(fix);
            }
            return done.call();
        });
    }

    private static DPoint toAmap(Context context, double lat, double lng) {
        try {
            return new CoordinateConverter(context).from(CoordinateConverter.CoordType.GPS)
                    .coord(new DPoint(lat, lng)).convert();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
