package com.e1858.building.school;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.e1858.building.Driver;
import com.e1858.building.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.Shadows;

/** Helpers of the school tests: reaching the school home from the tab 我的, the course page, state. */
final class School {

    private School() {
    }

    /** Logs in as mobile, opens 我的 → 学堂 and waits until the school home shows the worker's data. */
    static Activity openSchool(String mobile) throws Exception {
        Activity home = Driver.meTab(mobile);
        Driver.tap(home.findViewById(R.id.tv_mj_school));
        final Activity school = Driver.next(home);
        if (!Driver.waitUntil(() -> Driver.texts(school).contains("继续学习"))) {
            throw new AssertionError("school home not loaded:\n" + Driver.texts(school));
        }
        return school;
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
