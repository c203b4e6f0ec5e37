/*
 * Opens the system notification settings page for the calling app's package.
 */
package com.qianfanyun.base.util;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

public class NotificationUtil {

    /** Opens the system's notification settings of this app. */
    public static void openNotificationSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        // Starting an activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK throws,
        // so the flag is added in that case.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
