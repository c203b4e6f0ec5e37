package ui;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

/**
 * Gives the one-click login pages the app's white status bar with dark icons.
 */
public class AuthPageStyler {

    public static void apply(Activity activity) {
        activity.getWindow().setStatusBarColor(Color.WHITE);
        View decorView = activity.getWindow().getDecorView();
        // The flag is ORed into the existing flags, so the others stay set. On the white bar it
        // makes the icons dark.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
