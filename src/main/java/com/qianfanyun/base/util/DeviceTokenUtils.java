package com.qianfanyun.base.util;

import com.umeng.commonsdk.UMConfigure;
import com.wangjing.utilslibrary.ActivityStack;

/**
 * The device's push token, which Umeng issues.
 */
public class DeviceTokenUtils {

    public static String getToken() {
        // Returns Umeng's UMID for the context at the top of ActivityStack.
        return UMConfigure.getUMIDString(ActivityStack.getContext());
    }
}
