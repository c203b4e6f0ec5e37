package fileuri;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * The Uri of a local file, as image loaders read it.
 */
public class FileUriHelper {

    public static Uri getUri(Context context, String path) {
        return Uri.fromFile(new File(path));
    }
}
