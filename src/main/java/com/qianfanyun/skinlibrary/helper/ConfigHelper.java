package com.qianfanyun.skinlibrary.helper;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.elveto.forum.R;

/**
 * The skin's colours and the name of the "pai" module.
 */
public class ConfigHelper {

    public static int getColorMainInt(Context context) {
        // A resolved colour int, not a resource id; pass it straight to setters.
        return ContextCompat.getColor(context, R.color.qf_skin_color_main);
    }

    /**
     * Read from string resources, so the name follows the device language.
     */
    public static String getPaiName(Context context) {
        return context.getString(R.string.pai_name);
    }
}
