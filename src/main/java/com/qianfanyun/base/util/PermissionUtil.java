package com.qianfanyun.base.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import account.UserManager;
import com.hjq.permissions.Permission;

/**
 * Whether the app holds a group of permissions, and whether the signed-in user may take an action
 * (3: reply): the site asks for a bound phone number first, and sends a user without one to bind it.
 */
public class PermissionUtil {

    public static boolean hasStoragePermission(Context context) {
        // True only if every permission of the group is granted. Context.checkSelfPermission needs
        // API 23.
        for (String permission : Permission.Group.STORAGE) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean checkPermission(Context context, int action) {
        // With no phone number, the bind screen opens and false tells the caller to stop.
        if (TextUtils.isEmpty(UserManager.getInstance().getPhone())) {
            PhoneBindGuard.showBindPhone(context);
            return false;
        }
        return true;
    }
}
