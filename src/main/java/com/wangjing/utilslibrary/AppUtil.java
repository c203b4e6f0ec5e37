package com.wangjing.utilslibrary;

import android.app.Activity;

/**
 * The app's state as its screens see it.
 */
public class AppUtil {

    /**
     * True when the home screen (MainTabActivity) may be opened: none is open yet. An open one
     * shows again as the screens above it close.
     */
    public static boolean isMainTabReady() {
        for (int i = 0; i < ActivityStack.getActivityCount(); i++) {
            Activity activity = ActivityStack.getActivity(i);
            // Matched by simple name, so renaming that class breaks the check; a finishing one
            // counts as gone.
            if (activity.getClass().getSimpleName().equals("MainTabActivity") && !activity.isFinishing()) {
                return false;
            }
        }
        return true;
    }
}
