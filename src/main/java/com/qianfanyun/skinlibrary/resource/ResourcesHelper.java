package com.qianfanyun.skinlibrary.resource;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Resources as the current skin shows them; the app ships one skin, its own resources.
 */
public class ResourcesHelper {

    public static Drawable getSkinDrawableByAppResId(Context context, int resId) {
        // resId is an app drawable id; with one skin it resolves straight from the app's
        // resources.
        return ContextCompat.getDrawable(context, resId);
    }
}
