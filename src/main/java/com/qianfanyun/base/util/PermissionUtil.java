package com.qianfanyun.base.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.hjq.permissions.f_2;

/**
 * Whether the app holds a group of permissions.
 */
public class PermissionUtil {

    public static boolean hasStoragePermission(Context context) {
        for (String permission : f_2.a_2.a) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
