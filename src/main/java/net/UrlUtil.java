package net;

import android.content.Context;

import com.elveto.forum.R;

/**
 * Holds the server host that the app's links are built on.
 */
public class UrlUtil {
    private static String host;

    public static void init(Context context) {
        // host stays null until init runs.
        host = context.getString(R.string.host);
    }

    /** The url with each '#' escaped, so that it stays part of the path. */
    public static String relpaceJING(String url) {
        // For example, "a/b#c" becomes "a/b%23c". null is returned as null.
        return url == null ? null : url.replace("#", "%23");
    }
}
