// Stand-in for the Qiniu short video SDK environment (PLShortVideoEnv), which is not served here.
// The SDK's native recorder and editor are not rebuilt, so there is nothing to set up.
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;

public class PLShortVideoEnv {

    public static void init(Context context) {
    }
}
