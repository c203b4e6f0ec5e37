package com.qianfan.taobaolibrary;

import android.content.Context;

/**
 * Stand-in for the Alibaba Baichuan (Taobao) client, whose SDK is not served: it keeps the
 * application context that the client is started with.
 */
public class AliBcManager {
    private static final AliBcManager INSTANCE = new AliBcManager();
    private Context context;

    public static AliBcManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Keeps the application context rather than the caller's, so a passed activity is not held
        // past its life. A null context throws here.
        this.context = context.getApplicationContext();
    }
}
