package messagedownload;

/**
 * Hears a MessageDownloader download, on the main thread.
 */
public interface MessageDownloadListener {
    void onStart();

    /**
     * A percentage from 0 to 100. It is 0 while the total size is unknown.
     */
    void onProgress(int progress);

    void onSuccess(String path);

    void onFailure(String error);
}
