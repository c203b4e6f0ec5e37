package com.wangjing.utilslibrary;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Gives views drawn backgrounds instead of drawable resources.
 */
public class ViewBackgroundUtils {

    public static void setRoundBackground(View view, int color, int radiusPx) {
        // A new drawable per call, so views never share one background.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // The one radius rounds all four corners.
        drawable.setCornerRadius(radiusPx);
        view.setBackground(drawable);
    }

    /** A round background of color with a strokeWidthPx outline of strokeColor. */
    public static void setRoundStrokeBackground(View view, int color, int radiusPx, int strokeColor, int strokeWidthPx) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radiusPx);
        drawable.setStroke(strokeWidthPx, strokeColor);
        view.setBackground(drawable);
    }
}
