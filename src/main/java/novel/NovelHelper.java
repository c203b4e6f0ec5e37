package novel;

import android.content.Context;
import android.content.Intent;

import com.elveto.forum.webviewlibrary.SystemWebviewActivity;

/**
 * Stand-in for the Pangle (CSJ) novel reading SDK, which is not served: it keeps the settings that the
 * SDK is started with; its navigator opens a book's page in the app's web page screen (there is no
 * reader to open it in, nor content to preload).
 */
public class NovelHelper {
    private static final NovelHelper INSTANCE = new NovelHelper();
    /**
     * This instance is separate from INSTANCE, so navigator() works whether init has run or not.
     */
    private static final Navigator NAVIGATOR = new Navigator();

    /** Opens books: setNovelId names the book that openNovel opens. */
    public static class Navigator {
        /**
         * There is one shared navigator, so the id set last applies to every later openNovel until
         * it is set again.
         */
        private String novelId;

        public void setNovelId(String novelId) {
            this.novelId = novelId;
        }

        public void openNovel(Context context, String url) {
            // The extra novel_id is null when setNovelId was never called.
            context.startActivity(new Intent(context, SystemWebviewActivity.class).putExtra("url", url).putExtra("novel_id", novelId));
        }

        public void preload(String novelId) {
        }
    }

    public static Navigator navigator() {
        return NAVIGATOR;
    }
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
