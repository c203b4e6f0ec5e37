package com.elveto.forum.util;

import android.content.Context;

import com.tencent.smtt.sdk.QbSdk;

/**
 * Set-up of the X5 web view core.
 */
public class X5WebUtil {

    /**
     * Loads the X5 core at once when initNow is true; otherwise initX5 loads it later.
     */
    public static void init(Context context, boolean initNow) {
        if (initNow) {
            // A null callback means nothing hears when loading ends.
            initX5(context, null);
        }
    }

    public static void initX5(Context context, QbSdk.PreInitCallback callback) {
        QbSdk.initX5Environment(context, callback);
    }
}
