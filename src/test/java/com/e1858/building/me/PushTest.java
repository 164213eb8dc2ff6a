/*
 * Robolectric tests of push handling. A payload is given to the push SDK's PushManager,
 * runPushService runs the intent service that delivery started, and the app then posts a system
 * notification, shows a dialog on home, or both. start() logs in, stores the installed version
 * code in preferences and launches the splash, returning the home it leads to. notifications()
 * reads what NotificationManager recorded. One test follows an order push to that order's screen
 * through 处理; the other checks that a notice push shows a dialog only.
 */
package com.e1858.building.me;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.afollestad.materialdialogs.MaterialDialog;
import com.e1858.building.AppTestRunner;
import com.e1858.building.Driver;
import com.e1858.building.R;
import com.e1858.building.home2.HomePageActivity;
import com.e1858.building.notifications.receiver.PushMessageIntentService;
import com.e1858.building.order2.NoReceiveOrderDetailsActivity;
import com.e1858.building.splash_guide.SplashActivity;
import com.igexin.sdk.PushManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.List;

import io.github.valvanex.mylibrary.utils.AppUtils;
import io.github.valvanex.mylibrary.utils.PreferenceUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A push message (J62): the app shows its notification and, on "处理", opens the order it names. */
@RunWith(AppTestRunner.class)
public class PushTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        Driver.freshServer();
        app = RuntimeEnvironment.getApplication();
    }

    /** Runs the push service on what the push SDK stand-in handed it, as Android would start it. */
    private void runPushService() {
        // Drains every started-service intent; only those aimed at PushMessageIntentService are
        // built and given a start command, and other intents are dropped.
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (PushMessageIntentService.class.getName().equals(intent.getComponent().getClassName())) {
                Robolectric.buildService(PushMessageIntentService.class, intent).create().startCommand(0, 1);
            }
        }
    }

    /** A returning, logged-in W1 starts the app: home. */
    private Activity start() throws Exception {
        Driver.login("13800000001", "123456");
        // The stored version code matches the installed one before the splash starts, as after an
        // earlier run of this version.
        PreferenceUtils.put(app, "version_code", AppUtils.getVersionCode(app));
        Activity home = Driver.awaitNext(Driver.launch(SplashActivity.class));
        Driver.awaitAgenda(home);
        return home;
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** J62: a returning, logged-in user starts the app; a push about order O2 is shown and opens it. */
    @Test
    public void j62PushOpensItsOrder() throws Exception {
        Activity home = start();
        assertTrue(home instanceof HomePageActivity);

        // An order push: typeId 4 and orderID O2, which the dialog's 处理 opens.
        String payload = "{\"title\":\"新订单提醒\",\"content\":\"您有一个新订单MJ1000002待接单\",\"typeId\":\"4\",\"orderID\":\"O2\"}";
        // deliverPayload returns true when the payload was handed on, which queues the service
        // that runPushService then runs.
        assertTrue(PushManager.getInstance().deliverPayload(app, payload.getBytes(StandardCharsets.UTF_8)));
        runPushService();
        // The wait covers both results, the posted notification and the showing dialog, since the
        // service produces them asynchronously.
        assertTrue(Driver.waitUntil(() -> notifications().size() == 1
                && Driver.dialog() instanceof MaterialDialog && Driver.dialog().isShowing()));
        Notification shown = notifications().get(0);
        assertEquals("新订单提醒", shown.extras.getString(Notification.EXTRA_TITLE));
        // messages not of type 0-3 use the normal sound
        assertEquals(R.raw.normal_news, Integer.parseInt(shown.sound.getLastPathSegment()));
        // The notification's tap target is HomePageActivity, not the order screen; the order is
        // opened only from the dialog.
        assertEquals(HomePageActivity.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());

        assertTrue(Driver.texts(Driver.dialog()).contains("您有一个新订单MJ1000002待接单"));
        // Confirming the dialog, its 处理 button, starts the details screen for orders not yet
        // received, with O2 as the orderID extra.
        Driver.confirm();
        Activity order = Driver.awaitNext(home);
        assertTrue(order instanceof NoReceiveOrderDetailsActivity);
        assertEquals("O2", order.getIntent().getStringExtra("orderID"));
    }

    /** A notice (typeId 13) only shows its text in a dialog with no "处理", and posts no notification. */
    @Test
    public void noticePushShowsDialogWithoutNotification() throws Exception {
        Activity home = start();

        // A notice push, typeId 13, carries no orderID.
        String payload = "{\"title\":\"平台通知\",\"content\":\"今晚22点系统维护\",\"typeId\":\"13\"}";
        PushManager.getInstance().deliverPayload(app, payload.getBytes(StandardCharsets.UTF_8));
        runPushService();
        assertTrue(Driver.waitUntil(() -> Driver.dialog() instanceof MaterialDialog && Driver.dialog().isShowing()));
        String texts = Driver.texts(Driver.dialog());
        assertTrue(texts.contains("今晚22点系统维护"));
        // The dialog text has no 处理 button, and no notification was posted, while the app stays on
        // home.
        assertFalse(texts, texts.contains("处理"));
        assertEquals(0, notifications().size());
        assertTrue(home instanceof HomePageActivity);
    }
}
