package live;

import android.content.Context;

/**
 * Stand-in for the Xiaoe-tech live SDK, which is not served: it keeps the context and the app and
 * client ids that the SDK is started with.
 */
public class XiaoeManager {
    private static final XiaoeManager INSTANCE = new XiaoeManager();
    private Context context;
    private String appId;
    private String clientId;

    public static XiaoeManager getInstance() {
        return INSTANCE;
    }

    /**
     * Only stores the values; a later call overwrites them.
     */
    public void init(Context context, String appId, String clientId) {
        this.context = context;
        this.appId = appId;
        this.clientId = clientId;
    }
}
