// Stand-in for the Tencent X5 browser SDK (QbSdk), which is not served here. There is no X5 core
// to load, so initialisation reports the core done and the X5 view as not ready: pages use the
// system WebView.
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    /**
     * Calls back before returning, unlike X5, which calls back later.
     */
    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }

    /** With no X5 core there is no X5 cache to clear. */
    public static void clearAllWebViewCache(Context context, boolean isClearCookie) {
    }
}
