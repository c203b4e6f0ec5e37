package com.qianfanyun.base.util;

/**
 * Checks of what the user types.
 */
public class ValidateUtil {

    /** Digits only (an empty text has none that are not). */
    public static boolean isNumeric(String s) {
        // The whole text must match, so "12a" fails. A null s throws.
        return s.matches("[0-9]*");
    }
}
