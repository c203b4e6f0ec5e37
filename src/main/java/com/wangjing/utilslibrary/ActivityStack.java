package com.wangjing.utilslibrary;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the activities that are alive, newest last, and reaches the application context.
 */
public class ActivityStack {

    /**
     * Creation order, oldest first, newest last. Lifecycle callbacks run on the main thread, so
     * read the list there too.
     */
    private static final List<Activity> activities = new ArrayList<>();
    /**
     * Started but not yet stopped activities; above 0 means a screen is visible.
     */
    private static int started;

    /**
     * Call once, early in Application.onCreate; activities created before registration are never
     * listed.
     */
    public static void init(Application app) {
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                started++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                started--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Removal by identity keeps the order of the remaining activities.
                activities.remove(activity);
            }
        });
    }

    /**
     * The application that the running process holds (resources are read early in
     * Application.onCreate, before init has run).
     */
    public static Context getContext() {
        try {
            // Reflection on ActivityThread needs no init; if the call cannot be made it ends in
            // IllegalStateException.
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("no application", e);
        }
    }

    /**
     * The most recently created activity that is not destroyed, or null when there is none.
     */
    public static Activity getTopActivity() {
        // Null before init or once every activity is destroyed.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /** Whether one of the app's screens is showing. */
    public static boolean isAppForeground() {
        return started > 0;
    }

    /**
     * Index 0 is the oldest; an index out of range throws IndexOutOfBoundsException.
     */
    public static Activity getActivity(int index) {
        return activities.get(index);
    }

    public static int getActivityCount() {
        return activities.size();
    }

    /**
     * True when this process carries the package's own name, not a ":remote"-style one.
     */
    public static boolean isMainProcess(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only this process's entry matters; if none matches, the answer is false.
        for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
            if (info.pid == Process.myPid()) {
                // Exact match: a process named pkg:remote gives false for package pkg.
                return context.getPackageName().equals(info.processName);
            }
        }
        return false;
    }
}
