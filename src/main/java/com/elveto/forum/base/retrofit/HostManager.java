/*
 * Keeps one mutable static host, chosen at class load from resources or, for one package name,
 * from a saved preference; updateHost changes it in memory and saves it.
 */
package com.elveto.forum.base.retrofit;

import com.elveto.forum.R;
import com.wangjing.utilslibrary.ResUtil;

import prefs.PrefsUtil;

public class HostManager {
    public static String HOST = initHost();

    private static String initHost() {
        String packageName = ResUtil.getString(R.string.package_name);
        if (packageName.equals("com.example.forum")) {//该包名下优先使用本地保存的host
            return PrefsUtil.getInstance().getString("local_host", ResUtil.getString(R.string.host));
        }else {
           return ResUtil.getString(R.string.host);
        }
    }

    public static void updateHost(String host) {
        HOST = host;
        // initHost reads the same key, but only for that package name, so for any other package a
        // saved host is ignored on the next start.
        PrefsUtil.getInstance().putString("local_host", HOST);
    }
}
