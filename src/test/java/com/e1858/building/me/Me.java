package com.e1858.building.me;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.e1858.building.Driver;
import com.e1858.building.R;
import com.e1858.building.home2.HomePageActivity;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

/** Helpers of the "me" tests: the tab 我的, scrolling a view into sight, dialogs and toasts. */
final class Me {

    private Me() {
    }

    /** Logs in as mobile and opens the tab 我的 of the home screen. */
    static Activity openMeTab(String mobile) {
        Driver.login(mobile, "123456");
        Activity home = Driver.launch(HomePageActivity.class);
        Driver.tap(home.findViewById(R.id.ll_mine_tab));
        return home;
    }

    /** Scrolls the view into sight, as a user would, then taps it. */
    static void tap(View view) {
        Driver.idle();
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        Driver.tap(view);
    }

    /** The dialog shown last (MaterialDialog, CustomDialog, CityPickDialog, ...). */
    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the items of the list of the dialog shown last, then its positive button. */
    static void choose(String... items) {
        Dialog d = dialog();
        for (String item : items) {
            tap(row(d.getWindow().getDecorView(), item));
        }
        Driver.tap(d.findViewById(com.afollestad.materialdialogs.R.id.md_buttonDefaultPositive));
    }

    /** Types into a MaterialDialog's input and presses its positive button. */
    static void answer(String text) {
        Dialog d = dialog();
        ((EditText) d.findViewById(android.R.id.input)).setText(text);
        Driver.tap(d.findViewById(com.afollestad.materialdialogs.R.id.md_buttonDefaultPositive));
    }

    /**
     * Picks regions level by level in the open CityPickDialog (a name per level; in the multi-choice
     * levels each name is checked), then presses "确定" when sure.
     */
    static void pickRegions(boolean sure, String... names) {
        Dialog d = dialog();
        for (String name : names) {
            ListView list = (ListView) d.findViewById(R.id.lv_city_pick);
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
            Driver.idle();
        }
        if (sure) {
            Driver.tap(d.findViewById(R.id.btn_city_pick_sure));
        }
    }

    /** A small real JPEG file in the app's cache, as a picture the gallery would give. */
    static File picture(Activity activity, String name) throws Exception {
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        image.setRGB(10, 10, 0xff8800);
        File file = new File(activity.getCacheDir(), name);
        ImageIO.write(image, "jpg", file);
        return file;
    }

    /** The row of the list on screen whose texts hold text (scrolling the list as a user would), or null. */
    static View row(Activity activity, String text) {
        return row(activity.getWindow().getDecorView(), text);
    }

    static View row(View view, String text) {
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            if (!list.getGlobalVisibleRect(new Rect())) {
                return null;
            }
            list.scrollBy(0, -100000);
            while (true) {
                for (int i = 0; i < list.getChildCount(); i++) {
                    View child = list.getChildAt(i);
                    if (Driver.texts(child).contains(text) && child.getGlobalVisibleRect(new Rect())) {
                        return child;
                    }
                }
                if (!list.canScrollVertically(1)) {
                    return null;
                }
                list.scrollBy(0, list.getHeight() / 2);
            }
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

    /**
     * Lets the screen draw its frames for ms (a pager's smooth scroll moves on as it is drawn,
     * which the host here does not do by itself).
     */
    static void frames(Activity activity, int ms) {
        View root = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (int t = 0; t < ms; t += 16) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            root.draw(canvas);
        }
        Driver.idle();
    }

    /** Taps the item titled title of the popup list shown last (a support PopupMenu, a spinner, ...). */
    static void popupItem(Activity activity, String title) {
        Driver.idle();
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
        ListView list = findList(windows.get(windows.size() - 1));
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (title.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, list.getItemIdAtPosition(i));
                Driver.idle();
                return;
            }
        }
        throw new AssertionError("no popup item " + title);
    }

    private static ListView findList(View view) {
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

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
