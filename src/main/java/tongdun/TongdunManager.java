package tongdun;

import android.content.Context;

/**
 * Stand-in for the Tongdun risk-control SDK, which is not served: it keeps the context and the
 * server that the SDK is started with.
 */
public class TongdunManager {
    public static String serverHost = "";
    private static Context context;

    public static void init(Context ctx, String host) {
        context = ctx;
        serverHost = host;
    }
}
