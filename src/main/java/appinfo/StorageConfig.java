/*
 * Holds app-wide static settings, filled in two steps. init records the site id, version, screen
 * size and User-Agent and leaves its other arguments unused. initPaths later picks the storage
 * root and derives the path fields from it. Those fields stay null until initPaths runs, so code
 * reading them must come after privacy consent.
 */
package appinfo;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;

import com.wangjing.utilslibrary.ActivityStack;

import java.io.File;

/**
 * App identity given by MyApplication at start, and the app's storage root.
 */
public class StorageConfig {
    /** The home columns' styles (BaseColumnFragment.getStyleId): the plain default column. */
    public static final int STYLE_DEFAULT = 0;
    public static int siteId;
    public static String userAgent = "";
    public static String rootPath;
    public static String DOWNLOAD_PATH;
    public static String CACHE_PATH;
    public static String TEMP_PATH;
    public static String IMAGE_DIR;
    public static String AVATAR_DIR;
    public static String AVATAR_FILE_PATH;
    public static String CROP_FILE_PATH;
    public static String VIDEO_DIR;
    /** Where CropImageActivity saves: by default, for a QR code, for a photo (its folder), for a live cover. */
    public static String DEFAULT_PATH;
    public static String ZXING_PATH;
    public static String PHOTO_DIR;
    public static String PHOTO_PATH;
    public static String LIVE_COVER_PATH;
    public static String versionName;
    public static int screenWidth;
    public static int screenHeight;

    public static void init(String appNamePinyin, String appName, String versionName, int siteId, String versionCode,
                            String branch, String commitId, String innerVersion, String packageName, String host,
                            boolean hasFindPassword, int im, String forumKey, String uploadKey, String privateKeyLeft,
                            String privateKeyRight, String wxAppId, int iconRes, boolean openGdt, int styleId) {
        StorageConfig.siteId = siteId;
        StorageConfig.versionName = versionName;
        // Sizes of the whole display in pixels, taken from the system resources.
        screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
        // Built as name/version (Android release; device model).
        userAgent = appNamePinyin + "/" + versionName + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }

    /**
     * Creates the app's own storage folder; called once the user has agreed to the privacy policy.
     */
    public static void initPaths() {
        Context context = ActivityStack.getContext();
        File root = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable, so internal storage
        // is the fallback.
        if (root == null) {
            root = context.getFilesDir();
        }
        // Only the root is created here; writers must make the sub-folders named below themselves.
        root.mkdirs();
        // The root ends with a separator, so each name below appends straight on.
        rootPath = root.getAbsolutePath() + File.separator;
        DOWNLOAD_PATH = rootPath + "download" + File.separator;
        CACHE_PATH = rootPath + "cache" + File.separator;
        TEMP_PATH = rootPath + "temp" + File.separator;
        IMAGE_DIR = rootPath + "image" + File.separator;
        AVATAR_DIR = rootPath + "avatar" + File.separator;
        AVATAR_FILE_PATH = AVATAR_DIR + "avatar.png";
        CROP_FILE_PATH = rootPath + "crop.jpg";
        VIDEO_DIR = rootPath + "video" + File.separator;
        // The default crop, QR code and live cover files share one crop folder.
        DEFAULT_PATH = rootPath + "crop" + File.separator + "crop_image.jpg";
        ZXING_PATH = rootPath + "crop" + File.separator + "zxing.jpg";
        PHOTO_DIR = rootPath + "photo" + File.separator;
        LIVE_COVER_PATH = rootPath + "crop" + File.separator + "live_cover.jpg";
    }
}
