package com.e1858.building;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import standin.BackendServer;

/**
 * Drives the app under Robolectric as a user would: starts the back-end stand-in, launches
 * screens, follows the screens they start, lets the main looper and the network run, taps views
 * and reads what a screen shows.
 */
public final class Driver {

    private static BackendServer server;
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
        int port = 0;
        if (server != null) {
            port = server.port();
            server.stop();
        }
        server = BackendServer.start(port);
        System.setProperty("mjmh.server", server.baseUrl());
        return server;
    }

    /** The back-end stand-in of the running test. */
    public static BackendServer server() {
        return server;
    }

    /** Logs in through the app's own repository code, as the log-in screen does (prefs, token, cache). */
    public static void login(String mobile, String password) {
        MjmhApp.getAppComponent(RuntimeEnvironment.getApplication()).getUserRepository()
                .login(mobile, password).toBlocking().first();
    }

    public static <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        // 之前界面打开而未跟进的界面不再等待
        while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            continue;
        }
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(controller);
        T activity = controller.get();
        idle();
        return activity;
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

    /** Waits until {@code from} starts another screen, then launches that one; null after 15 s. */
    public static Activity awaitNext(final Activity from) throws Exception {
        if (!waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent intent = Shadows.shadowOf(from).peekNextStartedActivity();
                while (intent != null && !isScreen(intent)) {
                    Shadows.shadowOf(from).getNextStartedActivity();
                    intent = Shadows.shadowOf(from).peekNextStartedActivity();
                }
                return intent != null;
            }
        })) {
            return null;
        }
        return next(from);
    }

    /** Runs what is queued on the main looper, giving background work a moment to post back. */
    public static void idle() {
        for (int i = 0; i < 5; i++) {
            // 一帧：让布局、绘制的回调也得以执行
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
        idle();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View root = view.getRootView();
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(down);
        root.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        idle();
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

    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
