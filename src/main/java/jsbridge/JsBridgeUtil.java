package jsbridge;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.File;

/**
 * Checks a local image path before it is read.
 */
public class JsBridgeUtil {

    /** False, with a message, when no file is at the path. */
    public static boolean checkImagePath(Context context, String path) {
        // A folder or an empty path also counts as missing.
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            Toast.makeText(context, "图片不存在", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
