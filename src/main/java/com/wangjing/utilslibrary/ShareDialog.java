/*
 * Starts the system installer for an APK file by wrapping the file in a FileProvider content URI
 * and opening it with a view intent.
 */
package com.wangjing.utilslibrary;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public class ShareDialog {

    /**
     * Hands the downloaded APK to the system's package installer.
     */
    public static void installApk(Context context, File file) {
        // The provider authority is the package name plus ".fileprovider", so it has to match the
        // provider the app declares.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI. NEW_TASK lets a non-activity
        // context start it.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
