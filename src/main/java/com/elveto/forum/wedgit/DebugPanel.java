package com.elveto.forum.wedgit;

import android.content.pm.ApplicationInfo;

import com.elveto.forum.MyApplication;

/**
 * Debug switches: logging is on in a debuggable build.
 */
public class DebugPanel {

    public static boolean isLogEnabled() {
        // Needs MyApplication.mContext to be set before the first call.
        return (MyApplication.mContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
