package com.wangjing.utilslibrary;

/**
 * String checks and display formats.
 */
public class StringUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** A password has 6 to 16 characters and is neither all digits nor all letters. */
    public static boolean isValidPassword(String s) {
        // Null throws. "[0-9]*" also matches empty, already ruled out by length; "abc123" passes,
        // "abcdef" fails.
        return s.length() >= 6 && s.length() <= 16 && !s.matches("[0-9]*") && !s.matches("[a-zA-Z]+");
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /**
     * Hides the middle four digits of an 11-digit phone number: 13812345678 shows as 138****5678.
     * Other lengths are returned unchanged.
     */
    public static String formatPhone(String phone) {
        if (phone == null || phone.length() != 11) {
            return phone;
        }
        // substring(7) keeps the last four digits.
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
