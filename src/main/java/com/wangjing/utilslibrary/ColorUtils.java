package com.wangjing.utilslibrary;

/**
 * Colour helpers.
 */
public class ColorUtils {

    /** The colour with its alpha set to ratio (0 transparent, 1 opaque). */
    public static int blend(int color, float ratio) {
        // ratio must stay within 0..1 to fit the alpha byte; 0.5 gives round(127.5) = 128, alpha
        // 0x80.
        return (color & 0x00FFFFFF) | (Math.round(ratio * 255) << 24);
    }
}
