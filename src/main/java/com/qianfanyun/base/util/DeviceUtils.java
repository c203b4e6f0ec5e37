package com.qianfanyun.base.util;

import android.os.Build;

/**
 * What the device is: its system and its maker.
 */
public class DeviceUtils {

    public static String getOsName() {
        // For example "Android 13".
        return "Android " + Build.VERSION.RELEASE;
    }

    public static String getManufacturer() {
        return PlatformUtil.getPlatform();
    }

    /** Whether the maker or brand is the given one, in any case. */
    public static boolean isBrand(String brand) {
        // The brand is checked too, since it can differ from the maker. brand must not be null.
        return brand.equalsIgnoreCase(Build.MANUFACTURER) || brand.equalsIgnoreCase(Build.BRAND);
    }
}
