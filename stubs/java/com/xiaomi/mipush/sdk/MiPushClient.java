// Stand-in for the Xiaomi push SDK, which is not served here: the app is never registered, so it
// has no RegId.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {

    public static String getRegId(Context context) {
        return null;
    }
}
