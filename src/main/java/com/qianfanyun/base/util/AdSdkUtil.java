// Stand-in for starting the third-party ad SDK (ad services are not rebuilt here): it only keeps
// the ad app id, and no ads are shown.
package com.qianfanyun.base.util;

import android.content.Context;

public class AdSdkUtil {
    private static String appId;

    /**
     * Only the id is kept; a later call replaces it.
     */
    public static void init(Context context, String gdtAppId) {
        appId = gdtAppId;
    }
}
