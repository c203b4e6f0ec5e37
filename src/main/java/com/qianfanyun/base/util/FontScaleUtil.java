package com.qianfanyun.base.util;

import android.content.res.Configuration;
import android.content.res.Resources;

import com.wangjing.utilslibrary.ActivityStack;

/**
 * Scales the app's text: screens created after the change show their sp sizes times the scale.
 */
public class FontScaleUtil {

    public static void setFontScale(float scale) {
        Resources resources = ActivityStack.getContext().getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.fontScale = scale;
        // Changes the context's resources in place. For example, scale 1.2 shows 10sp as 12sp.
        // Screens already shown keep their sizes until recreated.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
