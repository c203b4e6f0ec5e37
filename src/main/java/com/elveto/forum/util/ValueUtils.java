package com.elveto.forum.util;

import prefs.PrefsUtil;

/**
 * Values the lists send with their requests.
 */
public class ValueUtils {

    /** The area the user chose for nearby content ("area_code"), blank for anywhere. */
    public static String getAreaCode() {
        return PrefsUtil.getInstance().getString("area_code", "");
    }
}
