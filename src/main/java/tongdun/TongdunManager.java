package tongdun;

import android.content.Context;

/**
 * Stand-in for the Tongdun risk-control SDK, which is not served: it keeps the context and the
 * server that the SDK is started with.
 */
public class TongdunManager {
    /**
     * Stays empty until init sets it.
     */
    public static String serverHost = "";
    private static Context context;

    /**
     * The device's black box that risk checks send along: without the SDK, the device's Android id (empty
     * when the device has none).
     */
    public static String getBlackBox(Context ctx) {
        String id = android.provider.Settings.Secure.getString(ctx.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        // Settings.Secure.getString can return null. Mapping null to empty means callers always
        // receive a string.
        return id == null ? "" : id;
    }

    public static void init(Context ctx, String host) {
        context = ctx;
        serverHost = host;
    }
}
