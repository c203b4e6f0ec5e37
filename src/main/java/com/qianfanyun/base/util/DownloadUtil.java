package com.qianfanyun.base.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import callback.DownloadCallback;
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

    /**
     * Saves url under dir by the last segment of its path and hands on the file's path.
     */
    public static void download(Context context, boolean showProgress, String url, final int id, String dir, final DownloadCallback<String> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        HttpUrl httpUrl = HttpUrl.get(url);
        final File file = new File(dir, httpUrl.pathSegments().get(httpUrl.pathSize() - 1));
        client.newCall(new Request.Builder().url(httpUrl).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onError(call, e, id));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        throw new IOException("HTTP " + r.code());
                    }
                    file.getParentFile().mkdirs();
                    Files.copy(r.body().byteStream(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    main.post(() -> callback.onResponse(file.getAbsolutePath()));
                } catch (IOException e) {
                    main.post(() -> callback.onError(call, e, id));
                }
            }
        });
    }
}
