package novel;

import android.content.Context;

/**
 * Stand-in for the Pangle (CSJ) novel reading SDK, which is not served: it keeps the settings that the
 * SDK is started with.
 */
public class NovelHelper {
    private static final NovelHelper INSTANCE = new NovelHelper();
    private Context context;
    private String appId;
    private boolean privacyAgreed;
    private String siteId;
    private String appName;
    private boolean debug;
    private String configFile;
    private String appNamePinyin;
    private int versionCode;

    public static NovelHelper getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, boolean privacyAgreed, String siteId, String appName, boolean debug,
                     String configFile, String appNamePinyin, int versionCode) {
        this.context = context;
        this.appId = appId;
        this.privacyAgreed = privacyAgreed;
        this.siteId = siteId;
        this.appName = appName;
        this.debug = debug;
        this.configFile = configFile;
        this.appNamePinyin = appNamePinyin;
        this.versionCode = versionCode;
    }
}
