package com.elveto.forum.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.elveto.forum.MyApplication;
import com.elveto.forum.R;

/**
 * App set-up that runs once MyApplication.mContext is set: the notification channel that chat
 * notifications are posted to.
 */
public class AppInitUtil {
    public static final String CHAT_CHANNEL = "chat";

    public static void init() {
        // Notification channels exist only from Android 8 (API 26). Creating a channel that
        // already exists does not add another, so init may run again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) MyApplication.mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHAT_CHANNEL,
                    MyApplication.mContext.getString(R.string.chat_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
    }
}
