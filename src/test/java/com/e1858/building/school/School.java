package com.e1858.building.school;

import android.app.Activity;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.e1858.building.Driver;
import com.e1858.building.R;
import com.e1858.building.home2.HomePageActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

/** Helpers of the school tests: reaching the school home from the tab 我的, rows of the lists, state. */
final class School {

    private School() {
    }

    /** Logs in as mobile, opens 我的 → 学堂 and waits until the school home shows the worker's data. */
    static Activity openSchool(String mobile) throws Exception {
        Driver.login(mobile, "123456");
        Activity home = Driver.launch(HomePageActivity.class);
        Driver.tap(home.findViewById(R.id.ll_mine_tab));
        Driver.tap(home.findViewById(R.id.tv_mj_school));
        final Activity school = Driver.next(home);
        if (!Driver.waitUntil(() -> Driver.texts(school).contains("继续学习"))) {
            throw new AssertionError("school home not loaded:\n" + Driver.texts(school));
        }
        return school;
    }

    /**
     * The innermost list row on screen whose texts hold text (scrolling the lists as a user would),
     * or null.
     */
    static View row(Activity activity, String text) {
        return row(activity.getWindow().getDecorView(), text);
    }

    private static View row(View view, String text) {
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            boolean vertical = list.getLayoutManager() != null && list.getLayoutManager().canScrollVertically();
            list.scrollBy(-100000, -100000);
            for (int step = 0; step < 50; step++) {
                for (int i = 0; i < list.getChildCount(); i++) {
                    View child = list.getChildAt(i);
                    if (Driver.texts(child).contains(text) && child.getGlobalVisibleRect(new Rect())) {
                        View inner = row(child, text);
                        return inner != null ? inner : child;
                    }
                }
                if (vertical ? !list.canScrollVertically(1) : !list.canScrollHorizontally(1)) {
                    return null;
                }
                list.scrollBy(vertical ? 0 : list.getWidth() / 2, vertical ? list.getHeight() / 2 : 0);
                Driver.idle();
            }
            return null;
        } else if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the row showing text. */
    static void tapRow(Activity activity, String text) {
        View row = row(activity, text);
        if (row == null) {
            throw new AssertionError("no row " + text + " in\n" + Driver.texts(activity));
        }
        tap(row);
    }

    /** Scrolls the view wholly into sight, as a user would, then taps it. */
    static void tap(View view) {
        Driver.idle();
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        Driver.tap(view);
    }

    /** Drags a swipe row to the left, as a finger would, so its menu shows. */
    static void swipeLeft(View row) {
        Driver.idle();
        int[] at = new int[2];
        row.getLocationInWindow(at);
        View root = row.getRootView();
        float y = at[1] + row.getHeight() / 2f;
        float from = at[0] + row.getWidth() * 0.9f;
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, from - i * row.getWidth() * 0.07f, y, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, from - row.getWidth() * 0.7f, y, 0));
        Driver.idle();
    }

    /** Picks the item at position of the list in the window shown last (a filter popup, or the screen with its drawer). */
    static void popupItem(Activity activity, int position) {
        Driver.idle();
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
        ListView list = findList(windows.get(windows.size() - 1));
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));
        Driver.idle();
    }

    static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = findList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The address the course screen's page was loaded from. */
    static String pageUrl(Activity details) {
        WebView web = (WebView) ((ViewGroup) details.findViewById(R.id.webview_container)).getChildAt(0);
        return Shadows.shadowOf(web).getLastLoadedUrl();
    }

    /** The number of rows of the screen's list (its RecyclerView with that id). */
    static int rows(Activity activity, int listId) {
        RecyclerView list = (RecyclerView) activity.findViewById(listId);
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** The stand-in's record of worker × course in a list (courseStudies, courseCollections), or null. */
    static JsonObject record(String list, String worker, String course) {
        for (JsonElement e : Driver.server().state.list(list)) {
            JsonObject r = e.getAsJsonObject();
            if (worker.equals(r.get("worker").getAsString()) && course.equals(r.get("course").getAsString())) {
                return r;
            }
        }
        return null;
    }

    static JsonObject course(String id) {
        return Driver.server().state.find("courses", "ID", id);
    }
}
