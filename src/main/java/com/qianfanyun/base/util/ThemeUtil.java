package com.qianfanyun.base.util;

import androidx.appcompat.app.AppCompatDelegate;

/**
 * The app's day/night mode: -1 follows the system, 1 day, 2 night (AppCompatDelegate's modes).
 */
public class ThemeUtil {

    /**
     * A mode never set follows the system, as AppCompat does then.
     */
    public static int getThemeMode() {
        int mode = AppCompatDelegate.getDefaultNightMode();
        // Callers only ever see -1, 1 or 2, never UNSPECIFIED.
        return mode == AppCompatDelegate.MODE_NIGHT_UNSPECIFIED ? AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM : mode;
    }
}
