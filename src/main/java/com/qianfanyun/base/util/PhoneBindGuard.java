package com.qianfanyun.base.util;

import android.content.Context;
import android.content.Intent;

/**
 * Sends a user who has no phone number to the app's phone binding screen (phone number and SMS
 * code), which the library knows only by name.
 */
public class PhoneBindGuard {
    private static final String BIND_PHONE_ACTIVITY = "com.elveto.forum.activity.login.ThirdLoginBindPhoneActivity";

    public static void showBindPhone(Context context) {
        // No new-task flag is added, so the context must be an Activity.
        context.startActivity(new Intent().setClassName(context, BIND_PHONE_ACTIVITY));
    }
}
