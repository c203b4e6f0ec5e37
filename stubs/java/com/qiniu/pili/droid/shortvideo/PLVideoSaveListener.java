// Stand-in for the Qiniu short video save listener (PLVideoSaveListener), which is not served here.
package com.qiniu.pili.droid.shortvideo;

/**
 * Has no progress or cancel callbacks, unlike the SDK's listener.
 */
public interface PLVideoSaveListener {
    void onSaveVideoSuccess(String filePath);

    void onSaveVideoFailed(int errorCode);
}
