package com.elveto.forum.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

import appinfo.StorageConfig;
import prefs.PrefsUtil;

/**
 * The update APK that DownloadUtil saved as appName_versionName.apk, and links that only a
 * browser can download.
 */
public class UpdateUtil {
    public static final UpdateUtil INSTANCE = new UpdateUtil();

    /** A link to an .apk file, which the app downloads itself. */
    public boolean isApkUrl(String url) {
        String path = Uri.parse(url).getPath();
        // Only the path is checked, so a query after .apk still counts; a link with no path is not
        // an APK.
        return path != null && path.endsWith(".apk");
    }

    /** The downloaded APK, or "" when no download has finished. */
    public String getApkPath() {
        File[] apks = StorageConfig.DOWNLOAD_PATH == null ? null : new File(StorageConfig.DOWNLOAD_PATH).listFiles((dir, name) -> name.endsWith(".apk"));
        if (!PrefsUtil.getInstance().getBoolean("downloadFinish", false) || apks == null || apks.length == 0) {
            return "";
        }
        // With several APKs in the folder, the first one listed is taken, and the listing order is
        // not defined.
        return apks[0].getAbsolutePath();
    }

    /** Whether the downloaded APK is of another version than versionName. */
    public boolean isApkOutdated(String versionName) {
        // An empty path counts as outdated; e.g. versionName 2.1 needs a file name ending in
        // _2.1.apk.
        return !getApkPath().endsWith("_" + versionName + ".apk");
    }

    public void openInBrowser(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** Forgets a download that failed, with the APKs saved before. */
    public void clearDownload() {
        // The flag is cleared first, so getApkPath gives "" even if a file cannot be deleted.
        PrefsUtil.getInstance().putBoolean("downloadFinish", false);
        File[] apks = new File(StorageConfig.DOWNLOAD_PATH).listFiles((dir, name) -> name.endsWith(".apk"));
        for (File apk : apks == null ? new File[0] : apks) {
            apk.delete();
        }
    }
}
