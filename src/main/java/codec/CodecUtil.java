package codec;

import android.util.Base64;

/**
 * Encodes bytes for a request header.
 */
public class CodecUtil {

    public static String encode(byte[] data) {
        // NO_WRAP keeps the text on one line; a line break would end the header value.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
