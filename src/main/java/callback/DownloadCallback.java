package callback;

import okhttp3.Call;

/**
 * Hears how a download ended: onResponse with the result (the local file path), or onError.
 */
public interface DownloadCallback<T> {
    /**
     * call and id describe the failed download; onResponse gets neither of them.
     */
    void onError(Call call, Exception e, int id);

    void onResponse(T response);
}
