package com.elveto.forum.util;

import android.content.Context;

import com.elveto.forum.R;
import com.wangjing.utilslibrary.LogUtil;

import config.AppConfig;

public class AppHelper {

    public static String getChannel(Context context) {
        return context.getString(R.string.channel);
    }

    /**
     * Returns 1 when the call may run, 0 while the privacy policy is not yet agreed; a refused
     * call is logged with its method and class.
     */
    public static int checkCall(String callMethod, String callClass) {
        // Until consent every call is refused and logged, and the caller must treat 0 as not
        // allowed.
        if (AppConfig.privacyAgreed) {
            return 1;
        }
        LogUtil.e("checkCall", "refused before privacy consent: " + callClass + "." + callMethod);
        return 0;
    }
}
