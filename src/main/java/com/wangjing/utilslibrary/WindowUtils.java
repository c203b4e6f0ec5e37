package com.wangjing.utilslibrary;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

/**
 * Full-screen (immersive) windows: status and navigation bars hidden until the user swipes them in.
 */
public class WindowUtils {

    public static void applyImmersive(Activity activity) {
        applyImmersiveWindow(activity.getWindow());
    }

    public static void applyImmersiveWindow(Window window) {
        // STICKY hides swiped-in bars again by themselves; the LAYOUT flags keep content laid out
        // full screen, so it does not jump when bars show.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * Keeps a shown dialog from bringing the system bars back over an immersive screen.
     */
    public static void fixDialogWindow(Dialog dialog) {
        // A dialog has its own window, so the activity's flags do not reach it; getWindow must be
        // non-null here.
        applyImmersiveWindow(dialog.getWindow());
    }
}
