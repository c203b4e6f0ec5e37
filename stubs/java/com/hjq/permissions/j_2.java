// Stand-in for XXPermissions (com.hjq.permissions.XXPermissions), which is not served here; kept
// under the minified name the code uses (ALIASES.md section B). There is no system dialog to ask:
// a request answers with what the system already grants (under Robolectric, what a test granted).
package com.hjq.permissions;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class j_2 {
    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private j_2(Context context) {
        this.context = context;
    }

    /** Turns the check of the declared permissions on or off; the stand-in checks nothing. */
    public static void s(boolean enabled) {
    }

    /** with(context) */
    public static j_2 E(Context context) {
        return new j_2(context);
    }

    /** permission(...) */
    public j_2 o(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    /** request(callback): granted ones go to b(list, all), denied ones to a(list, never). */
    public void p(e_2 callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            (context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permission);
        }
        if (!granted.isEmpty()) {
            callback.b(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            callback.a(denied, false);
        }
    }

    /** startPermissionActivity(context, permissions): the app's page in the system settings. */
    public static void z(Context context, String... permissions) {
        context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
