package util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads images that the app ships in its assets.
 */
public class JsBridgeUtil {

    /**
     * The image at the given assets path, or null when there is none.
     */
    public static Bitmap getAssetBitmap(Context context, String path) {
        // try-with-resources closes the stream on both the return path and the exception path.
        try (InputStream in = context.getAssets().open(path)) {
            // decodeStream returns null for data it cannot decode, so an asset that is not an
            // image also yields null.
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            // A missing asset throws IOException, which is mapped to null.
            return null;
        }
    }
}
