package com.elveto.forum.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Runtime permissions: answers at once whether the app holds one; when it does not, the system
 * asks the user, and the next try sees the answer.
 */
public class PermissionUtils {
    private static final int REQUEST_LOCATION = 1101;

    public interface PermissionCallback {
        void hasPermission();

        void noPermission();
    }

    public static void checkLocationPermission(Activity activity, PermissionCallback callback) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            callback.hasPermission();
        } else {
            // Coarse location is asked for with fine. The answer is not awaited: noPermission runs
            // at once, and the result reaches the activity under code 1101.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION);
            callback.noPermission();
        }
    }
}
