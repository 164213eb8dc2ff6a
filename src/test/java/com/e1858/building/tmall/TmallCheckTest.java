/*
 * Runs the app's own path into the SDK: a worker logs in to the app, a row of the agenda opens the
 * SDK's check screen, and the SDK's result is handed back to the agenda screen with receiveResult.
 * After that, the order's record on the server is checked. setUp resets the server and the device
 * but does not log in, because each test logs in a different worker.
 */
package com.e1858.building.tmall;

import android.app.Activity;
import android.app.AlertDialog;

import com.alibaba.sdk.android.msf.activity.LoginActivity;
import com.alibaba.sdk.android.msf.activity.VerifyBySdkActivity;
import com.e1858.building.AppTestRunner;
import com.e1858.building.Driver;
import com.e1858.building.R;
import com.e1858.building.order2.CompleteOrderDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import static com.e1858.building.tmall.Msf.goods;
import static com.e1858.building.Driver.order;
import static com.e1858.building.tmall.Msf.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J23: the app's Tmall orders checked through the embedded SDK, from the agenda's 未上门 and 未核销 lists. */
@RunWith(AppTestRunner.class)
public class TmallCheckTest {

    @Before
    public void setUp() throws Exception {
        Driver.freshServer();
        Msf.device();
    }

    /**
     * J23: W2 signs in at the customer's for Tmall order O80; the SDK opens, the worker logs in to it and
     * checks the order with the customer's code and a photo; its result reaches the app, the order is done.
     */
    @Test
    public void j23TmallOrderCheckedAfterSignIn() throws Exception {
        Driver.login("13800000002", "123456");
        Activity home = Driver.agenda(2, "韩女士");
        Driver.scrollAndTap(Driver.row(home, "韩女士").findViewById(R.id.tv_sign));
        // GPS fixes at the customer's place keep coming until the home screen has started an
        // activity, which the next line takes as the SDK's check screen.
        assertTrue(Driver.locateUntil(Driver.CUSTOMER_LAT, Driver.CUSTOMER_LNG, () -> Driver.started(home)));

        VerifyBySdkActivity verify = (VerifyBySdkActivity) Driver.next(home);
        Msf.logInFrom(verify, "13800000002");
        assertTrue(Driver.texts(verify).contains("天猫订单：TM880002"));
        Msf.takePhoto(verify);
        // The customer code is read from the server's own order, so the check goes through with
        // the right code.
        Msf.type(verify, "msf_verify_code", order("O80").get("checkCode").getAsString());
        Driver.tap(view(verify, "msf_verify_btn"));
        assertTrue(Driver.waitUntil(() -> Driver.texts(Msf.dialog()).contains("该订单已经完成核销")));
        Driver.tap(Msf.dialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(verify.isFinishing());

        // The check screen's own launching intent serves as the request, so the home screen
        // receives the SDK's result code and intent as if the SDK had returned them.
        shadowOf(home).receiveResult(verify.getIntent(), shadowOf(verify).getResultCode(), shadowOf(verify).getResultIntent());
        assertTrue(Driver.awaitNext(home) instanceof CompleteOrderDetailsActivity);
        assertEquals(8, order("O80").get("orderStatus").getAsInt());
        assertEquals(1, goods("O80").get("checkStatus").getAsInt());
        assertTrue(order("O80").get("checkCompleted").getAsBoolean());
        // completeImages is checked only for "/files/", which shows the uploaded photo's address
        // was stored with the order.
        assertTrue(order("O80").get("completeImages").getAsString().contains("/files/"));
    }

    /** 未核销 "处理" on O10 reports the check (20059); leaving the SDK unchecked posts that result, the order stays. */
    @Test
    public void sdkLeftWithoutCheckLeavesOrder() throws Exception {
        Driver.login("13800000001", "123456");
        order("O10").addProperty("isUploadEnvirPic", true);
        Activity home = Driver.agenda(3, "蒋先生");
        Driver.scrollAndTap(Driver.row(home, "蒋先生").findViewById(R.id.tv_deal));

        VerifyBySdkActivity verify = (VerifyBySdkActivity) Driver.awaitNext(home);
        // The report is on the server as soon as the SDK screen is up, and its value is the Tmall
        // order id of O10.
        assertEquals("TM880001", order("O10").get("_tmReported").getAsString());
        Activity login = Driver.next(verify);
        assertTrue(login instanceof LoginActivity);
        // Backing out of the log-in screen without logging in also finishes the check screen, so
        // an unchecked result goes back to the home screen.
        Driver.tap(view(login, "msf_button_back"));
        Driver.backTo(verify);
        assertTrue(verify.isFinishing());

        shadowOf(home).receiveResult(verify.getIntent(), shadowOf(verify).getResultCode(), shadowOf(verify).getResultIntent());
        // Waits for the app to post the SDK's result, stored on the order as _tmResult, whose
        // success flag must be false.
        assertTrue(Driver.waitUntil(() -> order("O10").has("_tmResult")));
        assertFalse(order("O10").getAsJsonObject("_tmResult").get("verifysuccess").getAsBoolean());
        assertEquals(7, order("O10").get("orderStatus").getAsInt());
        assertEquals(0, goods("O10").get("checkStatus").getAsInt());
        Driver.idle();
        // After the looper runs, the home screen has started nothing, so the unchecked result does
        // not lead to a completion screen.
        assertNull(Driver.next(home));
    }
}
