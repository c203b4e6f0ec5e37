/*
 * Starts PersonHomeActivity with the user id as a String extra named "uid". No new-task flag is
 * added, so the context has to be an Activity.
 */
package com.qianfanyun.base.util;

import android.content.Context;
import android.content.Intent;

import com.elveto.forum.activity.My.PersonHomeActivity;

/**
 * Opens a user's home page.
 */
public class PersonalUtil {

    public static void openProfile(Context context, int uid) {
        Intent intent = new Intent(context, PersonHomeActivity.class);
        intent.putExtra("uid", String.valueOf(uid));
        context.startActivity(intent);
    }
}
