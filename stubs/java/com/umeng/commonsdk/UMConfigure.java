// Stand-in for the Umeng analytics SDK (UMConfigure), which is not served here. Umeng's device id
// is issued by its service, so without it there is none and the id is empty.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static String getUMIDString(Context context) {
        return "";
    }
}
