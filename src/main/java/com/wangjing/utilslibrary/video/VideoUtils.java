/*
 * Copies a video file into the StorageConfig video folder under its own file name, replacing any
 * file of that name, and reports the outcome through SaveCallback.
 */
package com.wangjing.utilslibrary.video;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import appinfo.StorageConfig;

/**
 * Saves a downloaded video into the app's video album folder.
 */
public class VideoUtils {

    public interface SaveCallback {
        void onSuccess();

        void onFail();
    }

    public static void saveToAlbum(Context context, String path, SaveCallback callback) {
        File source = new File(path);
        File dir = new File(StorageConfig.VIDEO_DIR);
        try {
            // If the folder is still missing after this, the copy below throws and the callback
            // hears onFail.
            dir.mkdirs();
            Files.copy(source.toPath(), new File(dir, source.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            // Both callbacks run synchronously on the caller's thread, before saveToAlbum returns.
            callback.onSuccess();
        } catch (IOException e) {
            callback.onFail();
        }
    }
}
