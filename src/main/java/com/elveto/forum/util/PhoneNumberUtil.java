package com.elveto.forum.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Phone number lengths by country prefix, and whether a number is complete for its prefix.
 */
public class PhoneNumberUtil {
    public static final String DEFAULT_PREFIX = "+86";
    /** The longest number any prefix allows (E.164). */
    private static final int MAX_LENGTH = 15;
    private static final Map<String, Integer> LENGTHS = new HashMap<>();

    static {
        LENGTHS.put("+86", 11);
        LENGTHS.put("+852", 8);
        LENGTHS.put("+853", 8);
        LENGTHS.put("+886", 9);
        LENGTHS.put("+1", 10);
    }

    public static int getMaxLength(String prefix) {
        Integer length = LENGTHS.get(prefix);
        // An unlisted prefix allows up to 15 digits.
        return length == null ? MAX_LENGTH : length;
    }

    /** All digits, of the prefix's length (a mainland number starts with 1); 5 digits at least elsewhere. */
    public static boolean isValid(String prefix, String number) {
        // Digits only, so spaces, dashes or a plus sign fail; number must not be null.
        if (!number.matches("[0-9]+") || number.length() > getMaxLength(prefix)) {
            return false;
        }
        if (DEFAULT_PREFIX.equals(prefix)) {
            return number.length() == 11 && number.startsWith("1");
        }
        // A listed prefix needs its exact length, e.g. +852 needs 8 digits; an unlisted one needs
        // 5 to 15.
        return LENGTHS.containsKey(prefix) ? number.length() == LENGTHS.get(prefix) : number.length() >= 5;
    }
}
