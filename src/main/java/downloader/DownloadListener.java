package downloader;

import okhttp3.Call;

/**
 * Hears a FileDownloader download, on its own thread.
 */
public interface DownloadListener {
    /**
     * The call comes first so it can be cancelled; a cancel before any response ends in onCancel.
     */
    void onStartDownload(Call call);

    void onDownloadProgress(long current, long total, boolean done);

    void onDownloadSuccess(String savePath);

    void onDownloadFailure(String error);

    void onCancel();
}
