package com.elveto.forum.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open screens of the sign-up and login flow, added as each opens and removed as it closes.
 */
public class ActivityRegistry {
    private static final ActivityRegistry instance = new ActivityRegistry();
    /**
     * Holds strong references, so each screen must be removed as it closes or it stays in memory.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityRegistry getInstance() {
        return instance;
    }

    public void add(Activity activity) {
        activities.add(activity);
    }

    public void remove(Activity activity) {
        activities.remove(activity);
    }
}
