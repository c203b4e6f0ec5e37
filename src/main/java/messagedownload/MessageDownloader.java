/*
 * Parses the message's content JSON and downloads the file at its url through FileDownloader.
 * Start, progress, success and failure reach the listener as posts to the main looper. On success
 * the saved path goes into the content, and the message is stored through MessageStore first.
 */
package messagedownload;

import android.os.Handler;
import android.os.Looper;

import com.qianfan.qfim.db.dbhelper.model.im.QfMessage;

import org.json.JSONException;
import org.json.JSONObject;

import downloader.DownloadListener;
import downloader.FileDownloader;
import messagestore.MessageStore;
import okhttp3.Call;

/**
 * Downloads the file of a received image, voice or video message; the stored message then
 * points its content's local_path at the file.
 */
public class MessageDownloader {
    public static final MessageDownloader INSTANCE = new MessageDownloader();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void download(QfMessage message, MessageDownloadListener listener) {
        final JSONObject content;
        try {
            // Content that is not a JSON object fails at once, and no download starts.
            content = new JSONObject(message.getContent());
        } catch (JSONException e) {
            listener.onFailure(e.getMessage());
            return;
        }
        FileDownloader.getInstance().download(content.optString("url"), new DownloadListener() {
            @Override
            public void onStartDownload(Call call) {
                mainHandler.post(listener::onStart);
            }

            @Override
            public void onDownloadProgress(long current, long total, boolean done) {
                // Percent done: 512 of 2048 bytes gives 25. An unknown or zero total reports 0
                // rather than dividing by zero.
                mainHandler.post(() -> listener.onProgress(total > 0 ? (int) (current * 100 / total) : 0));
            }

            @Override
            public void onDownloadSuccess(String savePath) {
                // The content is rewritten and saved before the listener is posted, so onSuccess
                // finds local_path already stored.
                try {
                    content.put("local_path", savePath);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                message.setContent(content.toString());
                MessageStore.INSTANCE.saveMessage(message);
                mainHandler.post(() -> listener.onSuccess(savePath));
            }

            @Override
            public void onDownloadFailure(String error) {
                mainHandler.post(() -> listener.onFailure(error));
            }

            // Nothing is posted here, so a cancelled download ends with no final listener call.
            @Override
            public void onCancel() {
            }
        });
    }
}
