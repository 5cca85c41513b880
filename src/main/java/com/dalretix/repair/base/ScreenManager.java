/*
 * One shared list of open activities: screens add and remove themselves, and closeAll finishes
 * each of them and then empties the list.
 */
package com.dalretix.repair.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open screens so that they can all be closed at once.
 */
public class ScreenManager {
    private static final ScreenManager instance = new ScreenManager();
    private final List<Activity> activities = new ArrayList<>();

    public static ScreenManager getInstance() {
        return instance;
    }

    public void pushActivity(Activity activity) {
        activities.add(activity);
    }

    public void popActivity(Activity activity) {
        activities.remove(activity);
    }

    public void closeAll() {
        // The loop runs over a copy, so it holds together if the list changes while screens
        // finish.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
