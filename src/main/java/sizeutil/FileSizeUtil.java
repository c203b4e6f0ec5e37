package sizeutil;

import java.util.Locale;

/**
 * Formats a size in bytes for display: 512B, 1.5K, 2.0M, 1.1G.
 */
public class FileSizeUtil {

    public static String formatSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"K", "M", "G"};
        double value = size;
        int unit = -1;
        // The loop stops at G. For example, 1536 gives 1.5K, and 2048G stays 2048.0G. Negative
        // sizes take the B branch above.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f%s", value, units[unit]);
    }
}
