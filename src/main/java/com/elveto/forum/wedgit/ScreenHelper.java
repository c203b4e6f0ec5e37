/*
 * Each getInstance call returns a new helper bound to the given context; all three methods hand
 * that context to DensityUtils to get pixel sizes.
 */
package com.elveto.forum.wedgit;

import android.content.Context;

import com.wangjing.utilslibrary.DensityUtils;

/**
 * The screen's size in pixels and dp to pixels.
 */
public class ScreenHelper {
    private final Context context;

    private ScreenHelper(Context context) {
        this.context = context;
    }

    public static ScreenHelper getInstance(Context context) {
        return new ScreenHelper(context);
    }

    public int getScreenWidth() {
        return DensityUtils.getScreenWidth(context);
    }

    public int getScreenHeight() {
        return DensityUtils.getScreenHeight(context);
    }

    public int dp(int dp) {
        // Takes whole dp values only.
        return DensityUtils.dp2px(context, dp);
    }
}
