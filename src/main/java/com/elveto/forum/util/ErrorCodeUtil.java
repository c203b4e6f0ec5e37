package com.elveto.forum.util;

import android.app.Activity;

public class ErrorCodeUtil {

    /**
     * Shows the server's text with its error code, e.g. "text (80001)".
     */
    public static void show(Activity activity, int code, String text) {
        // Goes through showMessage, so it may be called off the UI thread.
        CommonUtil.showMessage(activity, text + " (" + code + ")");
    }
}
