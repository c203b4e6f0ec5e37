/*
 * Enqueues an OkHttp GET on one shared client and hands the Call to the listener before the
 * request starts. The body is then streamed into files/download under the URL's last path segment.
 * Progress is reported after each buffer read, then once more with done true, and then success
 * with the absolute path. A non-2xx code, an IO error or a cancel each end the download with one
 * listener call.
 */
package downloader;

import com.wangjing.utilslibrary.ActivityStack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a file by HTTP GET into the app's download folder, reporting progress.
 */
public class FileDownloader {
    private static final FileDownloader instance = new FileDownloader();
    private final OkHttpClient client = new OkHttpClient();

    public static FileDownloader getInstance() {
        return instance;
    }

    public void download(String url, DownloadListener listener) {
        Call call = client.newCall(new Request.Builder().url(url).build());
        // The listener gets the Call before it is enqueued, so it can keep it and cancel it. A
        // cancel then comes back through onFailure as onCancel.
        listener.onStartDownload(call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (call.isCanceled()) {
                    listener.onCancel();
                } else {
                    listener.onDownloadFailure(e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                File dir = new File(ActivityStack.getContext().getFilesDir(), "download");
                File file = new File(dir, response.request().url().pathSegments().get(response.request().url().pathSize() - 1));
                // Try-with-resources closes the body on every exit, including the early return for
                // a non-2xx code.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        listener.onDownloadFailure("HTTP " + response.code());
                        return;
                    }
                    dir.mkdirs();
                    // OkHttp gives -1 when the length is unknown, and that value is passed on as
                    // total in every progress call.
                    long total = body.contentLength();
                    long current = 0;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                            current += n;
                            listener.onDownloadProgress(current, total, false);
                        }
                    }
                    // This final call comes after the streams have closed, so the file is complete
                    // on disk when the listener sees done.
                    listener.onDownloadProgress(current, total, true);
                    listener.onDownloadSuccess(file.getAbsolutePath());
                } catch (IOException e) {
                    listener.onDownloadFailure(e.getMessage());
                }
            }
        });
    }
}
