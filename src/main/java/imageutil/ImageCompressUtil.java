package imageutil;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * Re-encodes an image as JPEG to fit a size limit.
 */
public class ImageCompressUtil {

    /**
     * Writes the image at src to dst as JPEG at the given quality, lowered in steps of 10 (down to
     * 10) while it is larger than maxBytes; returns dst, or src when it cannot be read or written.
     */
    public static String compress(String src, String dst, int quality, int maxBytes, boolean flag) {
        Bitmap bitmap;
        try (FileInputStream in = new FileInputStream(src)) {
            // An unreadable file decodes to null, so it also returns src below.
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            bitmap = null;
        }
        if (bitmap == null) {
            return src;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // For example, quality 80 tries 70, 60 and so on down to 10. If 10 is still too large,
        // that result is written anyway.
        while (out.size() > maxBytes && quality > 10) {
            quality -= 10;
            // Empties the buffer, so each try measures one encoding only.
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        try (FileOutputStream file = new FileOutputStream(dst)) {
            out.writeTo(file);
            return dst;
        } catch (Exception e) {
            return src;
        }
    }
}
