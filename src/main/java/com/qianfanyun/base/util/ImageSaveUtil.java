/*
 * Copies an image into the app's external pictures folder under the source's file name, and
 * reports the new path or a failure to a SaveCallback on the main thread. A local path is copied
 * directly; anything else is first downloaded by FileDownloader, and the downloaded file is then
 * copied.
 */
package com.qianfanyun.base.util;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.wangjing.utilslibrary.ActivityStack;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import downloader.DownloadListener;
import downloader.FileDownloader;
import okhttp3.Call;

/**
 * Saves a picture, local or on the web, into the app's pictures folder; the callback hears the
 * result on the main thread.
 */
public class ImageSaveUtil {

    public interface SaveCallback {
        void onSuccess(String path);

        void onError(String msg);
    }

    public static void saveImage(String url, SaveCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        if (url.startsWith("file://") || url.startsWith("/")) {
            main.post(() -> copy(new File(url.replace("file://", "")), callback));
            return;
        }
        FileDownloader.getInstance().download(url, new DownloadListener() {
            @Override
            public void onStartDownload(Call call) {
            }

            @Override
            public void onDownloadProgress(long current, long total, boolean done) {
            }

            @Override
            public void onDownloadSuccess(String savePath) {
                main.post(() -> copy(new File(savePath), callback));
            }

            @Override
            public void onDownloadFailure(String error) {
                main.post(() -> callback.onError("保存失败"));
            }

            // A cancelled download reports nothing to the callback.
            @Override
            public void onCancel() {
            }
        });
    }

    private static void copy(File source, SaveCallback callback) {
        File dir = ActivityStack.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        try {
            dir.mkdirs();
            File target = new File(dir, source.getName());
            // The target keeps the source's name, so saving two images with the same name keeps
            // only the later one.
            Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            callback.onSuccess(target.getAbsolutePath());
        } catch (IOException e) {
            callback.onError("保存失败");
        }
    }
}
