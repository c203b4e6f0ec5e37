package com.qianfanyun.base.util;

import android.os.Build;

/**
 * The device's maker, sent as the request's platform.
 */
public class PlatformUtil {

    public static String getPlatform() {
        // The maker's name as the device reports it.
        return Build.MANUFACTURER;
    }
}
