package bridge;

import android.content.Context;

/**
 * Settings of the web page bridge: the context and the app's link scheme.
 */
public class BridgeConfig {
    private static Context context;
    private static String scheme;

    /**
     * Each call replaces both values; the last call wins.
     */
    public static void init(Context ctx, String appScheme) {
        context = ctx;
        scheme = appScheme;
    }
}
