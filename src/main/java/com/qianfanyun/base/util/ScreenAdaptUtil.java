package com.qianfanyun.base.util;

import android.app.Activity;
import android.util.DisplayMetrics;

import me.jessyan.autosize.AutoSizeConfig;

/**
 * Run before the screen adapter scales an Activity: it gives the adapter the Activity's current
 * screen size, so a rotation or a window resize is scaled against the right width.
 */
public class ScreenAdaptUtil {

    public static void adapt(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Read from the Activity's resources each time, so the size follows the current
        // orientation.
        AutoSizeConfig.getInstance().setScreenWidth(metrics.widthPixels);
        AutoSizeConfig.getInstance().setScreenHeight(metrics.heightPixels);
    }
}
