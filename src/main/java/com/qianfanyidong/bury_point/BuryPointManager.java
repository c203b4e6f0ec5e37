package com.qianfanyidong.bury_point;

import android.content.Context;

/**
 * Stand-in for the analytics (bury point) client, whose server is not part of this project: it
 * keeps the settings that events would be reported with.
 */
public class BuryPointManager {
    private static final BuryPointManager INSTANCE = new BuryPointManager();
    private Context context;
    private String host;
    private String uid;
    private String deviceId;
    private String versionName;
    private String secretKey;

    public static BuryPointManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String host, String uid, String deviceId, String versionName, String secretKey) {
        this.context = context;
        this.host = host;
        this.uid = uid;
        this.deviceId = deviceId;
        this.versionName = versionName;
        this.secretKey = secretKey;
    }
}
