/*
 * Both download paths share one static OkHttpClient, run their calls on OkHttp's threads, write
 * the response body to a file and post either its absolute path or the error to the callback
 * through a main-looper Handler. The plain path names the file after the URL. The APK path names
 * it appName_versionName.apk and mirrors progress in a notification under the caller's id. A
 * non-2xx reply is turned into an IOException so it takes the same error route as a network
 * failure.
 */
package com.qianfanyun.base.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import com.elveto.forum.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import appinfo.StorageConfig;
import callback.DownloadCallback;
import fileutil.FileUtil;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads files into a folder of the app's storage; the callback hears on the main thread.
 */
public class DownloadUtil {
    private static final OkHttpClient client = new OkHttpClient();
    private static final String CHANNEL = "download";

    /**
     * Saves url under dir by the last segment of its path and hands on the file's path.
     */
    public static void download(Context context, boolean showProgress, String url, final int id, String dir, final DownloadCallback<String> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        // HttpUrl.get throws IllegalArgumentException at once, on the caller's thread, for a
        // malformed url, before any request is made or callback runs.
        HttpUrl httpUrl = HttpUrl.get(url);
        final File file = new File(dir, httpUrl.pathSegments().get(httpUrl.pathSize() - 1));
        client.newCall(new Request.Builder().url(httpUrl).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onError(call, e, id));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Closing the response here frees the connection both on success and on every
                // error.
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        throw new IOException("HTTP " + r.code());
                    }
                    // If the folder cannot be made, the copy below throws and the error reaches
                    // onError.
                    file.getParentFile().mkdirs();
                    Files.copy(r.body().byteStream(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    main.post(() -> callback.onResponse(file.getAbsolutePath()));
                } catch (IOException e) {
                    main.post(() -> callback.onError(call, e, id));
                }
            }
        });
    }

    /**
     * Saves the app's APK of versionName under dir as appName_versionName.apk; the notification
     * id shows the progress.
     */
    public static void download(Context context, boolean showProgress, String url, final int id, String dir, final DownloadCallback<String> callback,
                                String appName, String versionName) {
        final Handler main = new Handler(Looper.getMainLooper());
        final File file = new File(dir, appName + "_" + versionName + ".apk");
        final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Needed on Android 8 and later, where a notification without a channel is not shown;
            // creating it again with the same id keeps the existing channel.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, context.getString(R.string.download_channel_name), NotificationManager.IMPORTANCE_LOW));
        }
        // Built once and reused for every update; setOnlyAlertOnce stops the per-chunk updates
        // from alerting again.
        final NotificationCompat.Builder progress = new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(R.mipmap.ic_launcher).setContentTitle(appName + " " + versionName).setOnlyAlertOnce(true);
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Removes any progress notification so a failed download does not leave it behind.
                manager.cancel(id);
                main.post(() -> callback.onError(call, e, id));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        throw new IOException("HTTP " + r.code());
                    }
                    file.getParentFile().mkdirs();
                    // contentLength is -1 when the server sends no length; done counts the bytes
                    // written before the current chunk.
                    long total = r.body().contentLength(), done = 0;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = r.body().byteStream(); OutputStream out = Files.newOutputStream(file.toPath())) {
                        for (int n; (n = in.read(buffer)) != -1; done += n) {
                            out.write(buffer, 0, n);
                            // The percent uses done + n, the bytes written so far: with a total of
                            // 20000 and chunks of 8192, 8192 and 3616, it shows 40, 81 and 100.
                            // With no known total the bar is indeterminate at 0, and the long
                            // product keeps large files from overflowing.
                            manager.notify(id, progress.setProgress(100, total > 0 ? (int) ((done + n) * 100 / total) : 0, total <= 0).build());
                        }
                    }
                    // Runs after the streams are closed, so the file is complete; a max of zero
                    // removes the bar and leaves the done text.
                    manager.notify(id, progress.setProgress(0, 0, false).setContentText(context.getString(R.string.download_done)).build());
                    main.post(() -> callback.onResponse(file.getAbsolutePath()));
                } catch (IOException e) {
                    manager.cancel(id);
                    main.post(() -> callback.onError(call, e, id));
                }
            }
        });
    }

    /** Deletes the downloaded files. */
    public static void clearDownloadCache(Context context) {
        if (StorageConfig.DOWNLOAD_PATH != null) {
            FileUtil.deleteFile(new File(StorageConfig.DOWNLOAD_PATH));
        }
    }
}
