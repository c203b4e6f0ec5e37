package com.wangjing.utilslibrary;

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
        return Boolean.parseBoolean(getString(resId));
    }
}
