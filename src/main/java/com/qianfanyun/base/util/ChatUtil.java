package com.qianfanyun.base.util;

import android.content.Context;
import android.content.Intent;

/**
 * Opens the app's chat screen, which the library knows only by name.
 */
public class ChatUtil {
    private static final String CHAT_ACTIVITY = "com.elveto.forum.activity.Chat.ChatActivity";

    /**
     * A chat with the user uid about the reply replyId of the post targetId.
     */
    public static void openChat(Context context, int targetId, int uid, int replyId) {
        // The class is given by name, so a renamed screen fails only at run time. The uid goes as
        // a string extra.
        context.startActivity(new Intent().setClassName(context, CHAT_ACTIVITY).putExtra("uid", String.valueOf(uid)));
    }
}
