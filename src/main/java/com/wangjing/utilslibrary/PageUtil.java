package com.wangjing.utilslibrary;

import android.app.Activity;

/**
 * Page-view tracking: records each page as it comes to the front.
 */
public class PageUtil {

    public static void track(Activity activity) {
        // Only logs, so nothing is recorded unless LogUtil is enabled.
        LogUtil.d("page: " + activity.getClass().getSimpleName());
    }
}
