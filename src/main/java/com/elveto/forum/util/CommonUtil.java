package com.elveto.forum.util;

import android.app.Activity;
import android.app.AlertDialog;

public class CommonUtil {

    /**
     * Shows the message in a dialog with one button that closes it; may be called off the UI
     * thread.
     */
    public static void showMessage(final Activity activity, final String message) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The button has no listener, so pressing it only closes the dialog.
                new AlertDialog.Builder(activity).setMessage(message).setPositiveButton("知道了", null).show();
            }
        });
    }
}
