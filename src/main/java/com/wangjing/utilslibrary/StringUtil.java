package com.wangjing.utilslibrary;

/**
 * String checks and display formats.
 */
public class StringUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * Hides the middle four digits of an 11-digit phone number: 13812345678 shows as 138****5678.
     * Other lengths are returned unchanged.
     */
    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    public static String formatPhone(String phone) {
        if (phone == null || phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
