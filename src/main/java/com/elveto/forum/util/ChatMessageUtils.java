package com.elveto.forum.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.elveto.forum.MyApplication;
import com.elveto.forum.R;
import com.qianfan.qfim.db.dbhelper.model.im.QfMessage;
import com.qianfanyun.base.entity.event.chat.UpdateUnreadLabelEvent;

import java.util.HashSet;

/**
 * Chat notifications. Each posted notification id is kept in prefs under "msgId", so that
 * MyApplication can cancel them all when the app comes back to the foreground; reset then forgets
 * them.
 */
public class ChatMessageUtils {

    /**
     * One notification per sender: a new message from the same sender replaces the last one.
     */
    public static void notifyMessage(QfMessage message, Context context) {
        // The id is the sender's hash, so two senders with the same hash share one notification.
        int id = message.getFrom().hashCode();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The same id as request code gives each sender its own PendingIntent; with no launch
        // intent, tapping opens nothing.
        PendingIntent pending = launch == null ? null : PendingIntent.getActivity(context, id, launch, PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new NotificationCompat.Builder(context, AppInitUtil.CHAT_CHANNEL)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.chat_new_message))
                .setContentIntent(pending)
                .setAutoCancel(true)
                .build();
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, notification);
        // The stored ids are copied into a new set and the new id added, so earlier notifications
        // stay listed.
        HashSet<String> ids = new HashSet<>();
        HashSet<String> stored = prefs.PrefsUtil.getInstance().getStringSet("msgId", null);
        if (stored != null) {
            ids.addAll(stored);
        }
        ids.add(String.valueOf(id));
        prefs.PrefsUtil.getInstance().putStringSet("msgId", ids);
    }

    public static void reset() {
        // Only forgets the ids; it cancels no notification.
        prefs.PrefsUtil.getInstance().putStringSet("msgId", new HashSet<String>());
    }

    /**
     * A message from the service account changes the unread count that the labels show.
     */
    public static void onServiceMessage() {
        MyApplication.getBus().post(new UpdateUnreadLabelEvent());
    }
}
