/*
 * Returns 0 when there is no connectivity service, no active network or the network is not
 * connected. Otherwise it returns 1 for Wi-Fi, 2 for mobile and 3 for any other network type.
 */
package com.qianfanyun.base.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.wangjing.utilslibrary.ActivityStack;

/**
 * The kind of network in use: 0 none, 1 Wi-Fi, 2 mobile, 3 other.
 */
public class NetworkUtil {

    public static int getNetworkType() {
        ConnectivityManager manager = (ConnectivityManager) ActivityStack.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service counts as no network rather than throwing.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? 2 : 3;
    }
}
