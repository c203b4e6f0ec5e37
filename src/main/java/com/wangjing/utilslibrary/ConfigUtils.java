package com.wangjing.utilslibrary;

/**
 * Reads build-time switches (bool resources) through the application context.
 */
public class ConfigUtils {

    public static boolean getBoolean(int boolResId) {
        // Works before ActivityStack.init, since the context comes from the running process.
        return ActivityStack.getContext().getResources().getBoolean(boolResId);
    }
}
