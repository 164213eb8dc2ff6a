/*
 * Keeps one static list of open activities, guarded by the class lock. Adds skip nulls and
 * duplicates, and exitApp finishes every entry not already finishing.
 */
package com.e1858.building.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stack of the open activities (kept by BaseActivity's onCreate/onDestroy); all are closed when the
 * app exits.
 */
public class AppManager {

    private static final List<Activity> activities = new ArrayList<>();

    private AppManager() {
    }

    public static synchronized void addActivity(Activity activity) {
        // Skipping duplicates keeps each activity in the list once, so a single removeActivity
        // takes it out.
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public static synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Closes all activities
     */
    public static synchronized void exitApp() {
        // Looping over a copy of the list, cleared first, means the loop never walks the shared
        // list.
        List<Activity> copy = new ArrayList<>(activities);
        activities.clear();
        // Finishes from last added to first: with three entries, indexes 2, 1, 0.
        for (int i = copy.size() - 1; i >= 0; i--) {
            Activity activity = copy.get(i);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
