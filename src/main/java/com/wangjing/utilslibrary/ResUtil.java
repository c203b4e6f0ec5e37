package com.wangjing.utilslibrary;

import android.content.res.Resources;

/**
 * Reads the app's resources through the application context.
 */
public class ResUtil {

    public static String getString(int resId) {
        return ActivityStack.getContext().getString(resId);
    }

    /**
     * A string resource holding "true" or "false".
     */
    public static boolean getBoolean(int resId) {
        // Anything but "true", case ignored, gives false.
        return Boolean.parseBoolean(getString(resId));
    }

    /** A dimension resource in dp. */
    public static float getDimen(int resId) {
        Resources resources = ActivityStack.getContext().getResources();
        // getDimension returns pixels; dividing by density gives dp: 48 px at density 3 is 16 dp.
        return resources.getDimension(resId) / resources.getDisplayMetrics().density;
    }
}
