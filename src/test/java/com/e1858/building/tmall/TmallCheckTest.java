package com.e1858.building.tmall;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.sdk.android.msf.activity.LoginActivity;
import com.alibaba.sdk.android.msf.activity.VerifyBySdkActivity;
import com.e1858.building.AppTestRunner;
import com.e1858.building.Driver;
import com.e1858.building.R;
import com.e1858.building.agenda.NoVerificationFragment;
import com.e1858.building.agenda.NoVisitedFragment;
import com.e1858.building.home2.HomePageActivity;
import com.e1858.building.order2.CompleteOrderDetailsActivity;
import com.e1858.building.write_off_code.WriteOffAdvanceActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import io.github.valvanex.mylibrary.utils.PreferenceUtils;

import static com.e1858.building.tmall.Msf.goods;
import static com.e1858.building.tmall.Msf.order;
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
        HomePageActivity home = agendaTab(2);
        Driver.tap(inView(row(home, NoVisitedFragment.class, "韩女士").findViewById(R.id.tv_sign)));
        assertTrue(Msf.locateUntil(Msf.CUSTOMER_LAT, Msf.CUSTOMER_LNG, () -> startedScreen(home)));

        VerifyBySdkActivity verify = (VerifyBySdkActivity) Driver.next(home);
        Msf.logInFrom(verify, "13800000002");
        assertTrue(Driver.texts(verify).contains("天猫订单：TM880002"));
        Msf.takePhoto(verify);
        Msf.type(verify, "msf_verify_code", order("O80").get("checkCode").getAsString());
        Driver.tap(view(verify, "msf_verify_btn"));
        assertTrue(Driver.waitUntil(() -> Msf.texts(Msf.dialog()).contains("该订单已经完成核销")));
        Driver.tap(Msf.dialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(verify.isFinishing());

        shadowOf(home).receiveResult(verify.getIntent(), shadowOf(verify).getResultCode(), shadowOf(verify).getResultIntent());
        assertTrue(Driver.awaitNext(home) instanceof CompleteOrderDetailsActivity);
        assertEquals(8, order("O80").get("orderStatus").getAsInt());
        assertEquals(1, goods("O80").get("checkStatus").getAsInt());
        assertTrue(order("O80").get("checkCompleted").getAsBoolean());
        assertTrue(order("O80").get("completeImages").getAsString().contains("/files/"));
    }

    /** 未核销 "处理" on O10 reports the check (20059); leaving the SDK unchecked posts that result, the order stays. */
    @Test
    public void sdkLeftWithoutCheckLeavesOrder() throws Exception {
        Driver.login("13800000001", "123456");
        order("O10").addProperty("isUploadEnvirPic", true);
        HomePageActivity home = agendaTab(3);
        Driver.tap(inView(row(home, NoVerificationFragment.class, "蒋先生").findViewById(R.id.tv_deal)));

        VerifyBySdkActivity verify = (VerifyBySdkActivity) Driver.awaitNext(home);
        assertEquals("TM880001", order("O10").get("_tmReported").getAsString());
        Activity login = Driver.next(verify);
        assertTrue(login instanceof LoginActivity);
        Driver.tap(view(login, "msf_button_back"));
        Msf.backTo(verify);
        assertTrue(verify.isFinishing());

        shadowOf(home).receiveResult(verify.getIntent(), shadowOf(verify).getResultCode(), shadowOf(verify).getResultIntent());
        assertTrue(Driver.waitUntil(() -> order("O10").has("_tmResult")));
        assertFalse(order("O10").getAsJsonObject("_tmResult").get("verifysuccess").getAsBoolean());
        assertEquals(7, order("O10").get("orderStatus").getAsInt());
        assertEquals(0, goods("O10").get("checkStatus").getAsInt());
        Driver.idle();
        assertNull(Driver.next(home));
    }

    /** Before the order's check time the server refuses the SDK route (10005): the advance write-off opens instead. */
    @Test
    public void beforeCheckTimeGoesToAdvanceWriteOff() throws Exception {
        Driver.login("13800000001", "123456");
        order("O10").addProperty("isUploadEnvirPic", true);
        String checkTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
                .format(new Date(System.currentTimeMillis() + 2 * 3600 * 1000L));
        order("O10").addProperty("checkTime", checkTime);
        HomePageActivity home = agendaTab(3);
        Driver.tap(inView(row(home, NoVerificationFragment.class, "蒋先生").findViewById(R.id.tv_deal)));

        Activity advance = Driver.awaitNext(home);
        assertTrue(advance instanceof WriteOffAdvanceActivity);
        assertTrue(Driver.texts(advance).contains(checkTime));
        assertFalse(order("O10").has("_tmReported"));
    }

    /** The screen has started another of the app's screens (system requests, such as for permissions, set aside). */
    private static boolean startedScreen(Activity from) {
        Intent intent = shadowOf(from).peekNextStartedActivity();
        while (intent != null && intent.getComponent() == null) {
            shadowOf(from).getNextStartedActivity();
            intent = shadowOf(from).peekNextStartedActivity();
        }
        return intent != null;
    }

    /** Home on the agenda's tab (2 未上门, 3 未核销) once its counts show. */
    private static HomePageActivity agendaTab(int tab) {
        PreferenceUtils.put(RuntimeEnvironment.getApplication(), "selected_key", tab);
        HomePageActivity home = Driver.launch(HomePageActivity.class);
        assertTrue(Driver.waitUntil(() -> Driver.texts(home).contains("(")));
        return home;
    }

    /** The row of the agenda tab's list (a fragment of that class) that shows the text, scrolled on screen. */
    private static View row(Activity home, Class<? extends Fragment> tab, String text) {
        RecyclerView list = null;
        for (Fragment agenda : ((AppCompatActivity) home).getSupportFragmentManager().getFragments()) {
            for (Fragment f : agenda.getChildFragmentManager().getFragments()) {
                if (tab.isInstance(f) && f.getView() != null) {
                    list = (RecyclerView) f.getView().findViewById(R.id.rv_schedule_list);
                }
            }
        }
        RecyclerView rows = list;
        assertTrue(Driver.waitUntil(() -> rows.getChildCount() > 0));
        for (int page = 0; page < 10; page++) {
            for (int i = 0; i < rows.getChildCount(); i++) {
                if (Driver.texts(rows.getChildAt(i)).contains(text)) {
                    return rows.getChildAt(i);
                }
            }
            rows.scrollBy(0, rows.getHeight() / 2);
            Driver.idle();
        }
        throw new AssertionError("no row with " + text);
    }

    /** The user scrolls the list until the view of a row is on screen. */
    private static View inView(View view) {
        View row = view;
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        RecyclerView list = (RecyclerView) row.getParent();
        int[] at = new int[2];
        int[] listAt = new int[2];
        view.getLocationInWindow(at);
        list.getLocationInWindow(listAt);
        list.scrollBy(0, Math.max(0, at[1] + view.getHeight() - listAt[1] - list.getHeight()));
        Driver.idle();
        return view;
    }
}
