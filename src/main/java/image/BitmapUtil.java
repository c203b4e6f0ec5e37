package image;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes bitmaps to files.
 */
public class BitmapUtil {

    /**
     * Writes the bitmap as a JPEG at the given quality; recycle
     * frees the bitmap afterwards.
     */
    public static void saveBitmap(Bitmap bitmap, File file, int quality, boolean recycle) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            // A failed write is thrown unchecked, and the bitmap is then not recycled.
            throw new IllegalStateException("无法保存图片", e);
        }
        if (recycle) {
            bitmap.recycle();
        }
    }
}
