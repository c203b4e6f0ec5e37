package imageurl;

import com.elveto.forum.R;
import com.wangjing.utilslibrary.ActivityStack;

/**
 * Completes an image address: a path without a scheme is read from the app's server.
 */
public class ImageUrlHelper {

    public static String format(String url) {
        // Empty or absolute addresses pass through unchanged; a null url throws.
        if (url.isEmpty() || url.contains("://")) {
            return url;
        }
        String host = ActivityStack.getContext().getString(R.string.host);
        // A leading slash is dropped before the path is appended to the host.
        return host + (url.startsWith("/") ? url.substring(1) : url);
    }
}
