package com.e1858.building;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;
import com.e1858.building.home2.HomePageActivity;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import standin.BackendServer;

/**
 * Drives the app under Robolectric as a user would: starts the back-end stand-in, launches
 * screens, follows the screens they start, lets the main looper and the network run, taps views
 * and reads what a screen shows.
 */
public final class Driver {

    /** The customer's place of every seed order (AMap coordinates). */
    public static final double CUSTOMER_LAT = 39.9219;
    public static final double CUSTOMER_LNG = 116.4436;

    private static BackendServer server;
    private static boolean urlHandlerInstalled;
    private static final List<ActivityController<?>> controllers = new ArrayList<>();

    private Driver() {
    }

    /**
     * A new back-end stand-in with the seed state, on a free loopback port that then stays the same for
     * the whole run (the app reads the address once); the app is pointed at it. The screens an earlier
     * test left open are closed first, so their calls don't reach this test's state.
     */
    public static BackendServer freshServer() throws Exception {
        for (ActivityController<?> c : controllers) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished by the app
            }
        }
        controllers.clear();
        // FileProvider keeps the folders it read first in a static cache; each test has its own folders
        java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
        // Each test starts the app afresh: the screens of an earlier test stay off the event bus
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // The app keeps one CityDBManager and one LocationHelper, built on its Application; each test has its own
        java.lang.reflect.Field regions = com.e1858.building.utils.CityDBManager.class.getDeclaredField("instance");
        regions.setAccessible(true);
        if (regions.get(null) != null) {
            ((com.e1858.building.utils.CityDBManager) regions.get(null)).closeDatabase();
            regions.set(null, null);
        }
        java.lang.reflect.Field location = com.e1858.building.utils.LocationHelper.class.getDeclaredField("instance");
        location.setAccessible(true);
        if (location.get(null) != null) {
            ((com.e1858.building.utils.LocationHelper) location.get(null)).destroy();
            location.set(null, null);
        }
        int port = 0;
        if (server != null) {
            port = server.port();
            server.stop();
        }
        server = BackendServer.start(port);
        System.setProperty("mjmh.server", server.baseUrl());
        androidUrlConnections();
        return server;
    }

    /**
     * URL connections as on Android, whose HttpURLConnection is OkHttp's (a POST needs no
     * setDoOutput), trusting the stand-in's certificate as a phone trusts the upload host's: the
     * SDK's picture upload opens one. Installed once per JVM.
     */
    private static void androidUrlConnections() throws Exception {
        if (urlHandlerInstalled) {
            return;
        }
        urlHandlerInstalled = true;
        java.security.KeyStore keys = java.security.KeyStore.getInstance(java.security.KeyStore.getDefaultType());
        keys.load(null, null);
        try (java.io.InputStream in = new java.io.FileInputStream("src/main/assets/mjmh_server.cer")) {
            keys.setCertificateEntry("stand-in", java.security.cert.CertificateFactory.getInstance("X.509").generateCertificate(in));
        }
        javax.net.ssl.TrustManagerFactory trust = javax.net.ssl.TrustManagerFactory.getInstance(javax.net.ssl.TrustManagerFactory.getDefaultAlgorithm());
        trust.init(keys);
        javax.net.ssl.SSLContext ssl = javax.net.ssl.SSLContext.getInstance("TLS");
        ssl.init(null, trust.getTrustManagers(), null);
        okhttp3.OkHttpClient client = new okhttp3.OkHttpClient.Builder()
                .sslSocketFactory(ssl.getSocketFactory(), (javax.net.ssl.X509TrustManager) trust.getTrustManagers()[0]).build();
        try {
            java.net.URL.setURLStreamHandlerFactory(new okhttp3.OkUrlFactory(client));
        } catch (Error alreadySet) {
            // an earlier sandbox of this JVM installed it
        }
    }

    /** The back-end stand-in of the running test. */
    public static BackendServer server() {
        return server;
    }

    /** The stand-in's order with that id. */
    public static JsonObject order(String id) {
        return server.state.find("orders", "orderID", id);
    }

    /** The stand-in's user with that mobile; null when none. */
    public static JsonObject user(String mobile) {
        return server.state.userByMobile(mobile);
    }

    /** Logs in through the app's own repository code, as the log-in screen does (prefs, token, cache). */
    public static void login(String mobile, String password) {
        MjmhApp.getAppComponent(RuntimeEnvironment.getApplication()).getUserRepository()
                .login(mobile, password).toBlocking().first();
    }

    /** Logs in as mobile (seed password) and opens the tab 我的 of the home screen, once it shows the user's data. */
    public static Activity meTab(String mobile) {
        login(mobile, "123456");
        Activity home = launch(HomePageActivity.class);
        awaitAgenda(home);
        tap(home.findViewById(R.id.ll_mine_tab));
        String name = user(mobile).get("realName").getAsString();
        if (!waitUntil(() -> texts(home).contains(name))) {
            throw new AssertionError(name + " not shown:\n" + texts(home));
        }
        return home;
    }

    /**
     * Waits until the agenda of the home screen shows its order counts; on a first start their
     * summary dialog comes with them.
     */
    public static void awaitAgenda(Activity home) {
        boolean counted = waitUntil(() -> {
            android.support.design.widget.TabLayout tabs = (android.support.design.widget.TabLayout) home.findViewById(R.id.tab_layout);
            for (int i = 0; i < tabs.getTabCount(); i++) {
                View count = tabs.getTabAt(i).getCustomView().findViewById(R.id.tv_order_number);
                if (((TextView) count).getText().length() == 0) {
                    return false;
                }
            }
            return tabs.getTabCount() == 4;
        });
        if (!counted) {
            throw new AssertionError("agenda counts not shown:\n" + texts(home));
        }
    }

    /** The home screen on a tab of the agenda (0 未接单, 1 未预约, 2 未上门, 3 未核销), once its list shows the text. */
    public static Activity agenda(int tab, String text) {
        io.github.valvanex.mylibrary.utils.PreferenceUtils.put(RuntimeEnvironment.getApplication(), "selected_key", tab);
        Activity home = launch(HomePageActivity.class);
        if (!waitUntil(() -> row(home, text) != null)) {
            throw new AssertionError(text + " not shown:\n" + texts(home));
        }
        return home;
    }

    /** An order's details screen of that class, opened on its orderID, once it shows the buyer. */
    public static Activity details(Class<? extends Activity> cls, String orderId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("orderID", orderId);
        Activity details = launch(cls, intent);
        String buyer = order(orderId).get("buyerName").getAsString();
        if (!waitUntil(() -> texts(details).contains(buyer))) {
            throw new AssertionError(buyer + " not shown:\n" + texts(details));
        }
        return details;
    }

    public static <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        // screens that earlier screens started and no step followed are no longer waited for
        while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            continue;
        }
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(controller);
        T activity = controller.get();
        idle();
        return activity;
    }

    /** The screen shows again after the one above it closed (Android pauses and resumes it). */
    public static void backTo(Activity activity) {
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        idle();
    }

    /** The next screen that {@code from} started, launched as Android would; null when none. */
    public static Activity next(Activity from) throws Exception {
        Intent intent;
        do {
            intent = Shadows.shadowOf(from).getNextStartedActivity();
        } while (intent != null && !isScreen(intent));
        if (intent == null) {
            return null;
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return launch(cls, intent);
    }

    /** An intent for one of the app's screens (not a system one, such as a permission request). */
    private static boolean isScreen(Intent intent) {
        return intent.getComponent() != null
                && intent.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName());
    }

    /** Whether {@code from} has started another of the app's screens (system requests set aside). */
    public static boolean started(Activity from) {
        Intent intent = Shadows.shadowOf(from).peekNextStartedActivity();
        while (intent != null && !isScreen(intent)) {
            Shadows.shadowOf(from).getNextStartedActivity();
            intent = Shadows.shadowOf(from).peekNextStartedActivity();
        }
        return intent != null;
    }

    /** Waits until {@code from} starts another screen, then launches that one; null after 15 s. */
    public static Activity awaitNext(final Activity from) throws Exception {
        return waitUntil(() -> started(from)) ? next(from) : null;
    }

    /** Runs what is queued on the main looper, giving background work a moment to post back. */
    public static void idle() {
        for (int i = 0; i < 5; i++) {
            // one frame: layout and drawing callbacks run too
            ShadowLooper.idleMainLooper(17, TimeUnit.MILLISECONDS);
            sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Idles until the condition holds (network answers arrive on real threads); false after 15 s. */
    public static boolean waitUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(17, TimeUnit.MILLISECONDS);
            try {
                if (Boolean.TRUE.equals(condition.call())) {
                    return true;
                }
            } catch (Exception ignored) {
                // not there yet
            }
            sleep(30);
        }
        return false;
    }

    /** Taps a view by touching it, so both click listeners and RecyclerView touch listeners see it. */
    public static void tap(View view) {
        tapAt(view, view.getWidth() / 2f, view.getHeight() / 2f);
    }

    /** Touches the view at (x, y) of its own area. */
    public static void tapAt(View view, float x, float y) {
        idle();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View root = view.getRootView();
        long t = android.os.SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + x, at[1] + y, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at[0] + x, at[1] + y, 0);
        root.dispatchTouchEvent(down);
        root.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        idle();
    }

    /** Scrolls the view wholly into sight, as a user would, then taps it. */
    public static void scrollAndTap(View view) {
        idle();
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        tap(view);
    }

    /** Drags a swipe row to the left, as a finger would, so its menu shows. */
    public static void swipeLeft(View row) {
        idle();
        int[] at = new int[2];
        row.getLocationInWindow(at);
        View root = row.getRootView();
        float y = at[1] + row.getHeight() / 2f;
        float from = at[0] + row.getWidth() * 0.9f;
        long t = android.os.SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, from - i * row.getWidth() * 0.07f, y, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, from - row.getWidth() * 0.7f, y, 0));
        idle();
    }

    /** Types the text into the screen's field with that id. */
    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Lets the screen draw its frames for ms (a pager's smooth scroll moves on as it is drawn,
     * which the host here does not do by itself).
     */
    public static void frames(Activity activity, int ms) {
        View root = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (int t = 0; t < ms; t += 16) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            root.draw(canvas);
        }
        idle();
    }

    /** The dialog shown last; null when none. */
    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the view of the dialog shown last that shows the text (a row of its list, a button). */
    public static void tapText(String text) {
        View view = withText(dialog().getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in the dialog:\n" + texts(dialog()));
        }
        tap(view);
    }

    /** Taps the positive button of the dialog shown last (a MaterialDialog). */
    public static void confirm() {
        tap(dialog().findViewById(R.id.md_buttonDefaultPositive));
    }

    /** Types into the input of the dialog shown last (a MaterialDialog) and taps its positive button. */
    public static void answer(String text) {
        ((EditText) dialog().findViewById(android.R.id.input)).setText(text);
        confirm();
    }

    /**
     * Picks regions level by level in the open CityPickDialog (a name per level; in the multi-choice
     * levels each name is checked), then taps "确定" when sure.
     */
    public static void pickRegions(boolean sure, String... names) {
        Dialog d = dialog();
        ListView list = (ListView) d.findViewById(R.id.lv_city_pick);
        for (String name : names) {
            int at = -1;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (name.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                    at = i;
                }
            }
            if (at < 0) {
                throw new AssertionError("no region " + name);
            }
            list.performItemClick(null, at, at);
            idle();
        }
        if (sure) {
            tap(d.findViewById(R.id.btn_city_pick_sure));
        }
    }

    /** Taps the row showing the text of the list in the window shown last (a popup, a drop-down, a drawer). */
    public static void popupItem(String text) {
        idle();
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(RuntimeEnvironment.getApplication()
                .getSystemService(Context.WINDOW_SERVICE))).getViews();
        ListView list = find(windows.get(windows.size() - 1), ListView.class);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).trim().equals(text)) {
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
                idle();
                return;
            }
        }
        throw new AssertionError("no popup item " + text + " in\n" + texts(list));
    }

    /** Waits until the toast shown last says the text; false after 15 s. */
    public static boolean awaitToast(String text) {
        return waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The texts that the screen shows, in order, one per line. */
    public static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    public static String texts(Dialog dialog) {
        return texts(dialog.getWindow().getDecorView());
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.append(text.toString().trim()).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** The visible view under root that shows exactly the text; null when none. */
    public static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(String.valueOf(((TextView) root).getText()))) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first view of that class under root (root included); null when none. */
    public static <T extends View> T find(View root, Class<T> cls) {
        if (cls.isInstance(root)) {
            return cls.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), cls);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The row of a list on screen that shows the text, found by scrolling the list as a user would
     * (tap what it holds with scrollAndTap); null when none.
     */
    public static View row(Activity activity, String text) {
        return row(activity.getWindow().getDecorView(), text);
    }

    /** The innermost such row under view (a list, or a view holding lists). */
    public static View row(View view, String text) {
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            if (!list.getGlobalVisibleRect(new Rect())) {
                return null;
            }
            boolean vertical = list.getLayoutManager() != null && list.getLayoutManager().canScrollVertically();
            list.scrollBy(-100000, -100000);
            for (int step = 0; step < 50; step++) {
                for (int i = 0; i < list.getChildCount(); i++) {
                    View child = list.getChildAt(i);
                    if (texts(child).contains(text) && child.getGlobalVisibleRect(new Rect())) {
                        View inner = row(child, text);
                        return inner != null ? inner : child;
                    }
                }
                if (vertical ? !list.canScrollVertically(1) : !list.canScrollHorizontally(1)) {
                    return null;
                }
                list.scrollBy(vertical ? 0 : list.getWidth() / 2, vertical ? list.getHeight() / 2 : 0);
            }
            return null;
        }
        for (int i = 0; view instanceof ViewGroup && view.getVisibility() == View.VISIBLE && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = row(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A small JPEG, the picture a camera or the gallery gives. */
    public static byte[] jpeg() {
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        image.setRGB(10, 10, 0xff8800);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "jpg", out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /**
     * The device's GPS reports the place that AMap shows at lat/lng, four fixes a second, until done:
     * AMap turns the GPS fix (WGS-84) into its own coordinates (GCJ-02), as on a phone in China.
     */
    public static boolean locateUntil(double lat, double lng, Callable<Boolean> done) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        double[] gps = {lat, lng};
        for (int i = 0; i < 3; i++) {
            DPoint shown = new CoordinateConverter(app).from(CoordinateConverter.CoordType.GPS)
                    .coord(new DPoint(gps[0], gps[1])).convert();
            gps[0] += lat - shown.getLatitude();
            gps[1] += lng - shown.getLongitude();
        }
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(gps[0]);
        fix.setLongitude(gps[1]);
        fix.setAccuracy(10);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        return waitUntil(() -> {
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
            Shadows.shadowOf(manager).simulateLocation(fix);
            // AMap works on its own threads in real time: let them, before the main clock moves on
            sleep(100);
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
            return done.call();
        });
    }

    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
