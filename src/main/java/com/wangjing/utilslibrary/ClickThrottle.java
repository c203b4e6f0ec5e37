package com.wangjing.utilslibrary;

import android.os.SystemClock;

/**
 * Tells a repeated tap apart from a deliberate one.
 */
public class ClickThrottle {

    /**
     * Milliseconds, the unit of elapsedRealtime.
     */
    private static final long MIN_INTERVAL = 500;
    /**
     * One interval back, so the first tap is accepted even at clock 0. Static: one tap throttles
     * every button.
     */
    private static long lastClickTime = -MIN_INTERVAL;

    /**
     * True when the previous accepted tap was less than 500 ms ago; otherwise this tap is accepted
     * and becomes the new reference.
     */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // A clock reading before the last tap (the clock started again) is never a repeat.
        if (now >= lastClickTime && now - lastClickTime < MIN_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
