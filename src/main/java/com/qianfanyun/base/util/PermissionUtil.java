package com.qianfanyun.base.util;

import android.content.Context;
import android.text.TextUtils;

import account.UserManager;

/**
 * Whether the signed-in user may take an action (3: reply): the site asks for a bound phone
 * number first, and sends a user without one to bind it.
 */
public class PermissionUtil {

    public static boolean checkPermission(Context context, int action) {
        if (TextUtils.isEmpty(UserManager.getInstance().getPhone())) {
            PhoneBindGuard.showBindPhone(context);
            return false;
        }
        return true;
    }
}
