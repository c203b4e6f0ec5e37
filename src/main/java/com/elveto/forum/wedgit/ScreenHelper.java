package com.elveto.forum.wedgit;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The screen's size in pixels and dp to pixels.
 */
public class ScreenHelper {
    private final DisplayMetrics metrics;

    private ScreenHelper(Context context) {
        metrics = context.getResources().getDisplayMetrics();
    }

    public static ScreenHelper getInstance(Context context) {
        return new ScreenHelper(context);
    }

    public int getScreenWidth() {
        return metrics.widthPixels;
    }

    public int getScreenHeight() {
        return metrics.heightPixels;
    }

    public int dp(int dp) {
        return Math.round(dp * metrics.density);
    }
}
