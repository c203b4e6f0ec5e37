// Stand-in for the OPPO (HeyTap) push SDK, which is not served here: no device supports its push.
package com.heytap.msp.push;

import android.content.Context;

public class HeytapPushManager {

    public static boolean isSupportPush(Context context) {
        return false;
    }
}
