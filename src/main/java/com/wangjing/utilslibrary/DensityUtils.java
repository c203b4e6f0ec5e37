package com.wangjing.utilslibrary;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Pair;

/**
 * Converts dp to pixels and reads the screen size.
 */
public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        // The 0.5 rounds to nearest: 1.5 dp at density 3 is 4.5 + 0.5, cut to 5 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        // Pixels in the current orientation; width and height swap on rotation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Width and height in pixels.
     */
    public static Pair<Integer, Integer> getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Pair<>(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * The screen as the server is told it: "width*height" in pixels.
     */
    public static String getScreenInfo() {
        // System resources, so no context is needed; width first, e.g. "1080*2340".
        DisplayMetrics metrics = android.content.res.Resources.getSystem().getDisplayMetrics();
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
