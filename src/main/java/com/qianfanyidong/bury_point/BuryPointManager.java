package com.qianfanyidong.bury_point;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the analytics (bury point) client, whose server is not part of this project: it
 * keeps the settings that events would be reported with, and the events themselves.
 */
public class BuryPointManager {
    /**
     * Made eagerly when the class loads, so getInstance needs no lock and always returns this one
     * object.
     */
    private static final BuryPointManager INSTANCE = new BuryPointManager();
    private Context context;
    private String host;
    private String uid;
    private String deviceId;
    private String versionName;
    private String secretKey;
    private final List<String> events = new ArrayList<>();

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

    /** A tap on a pushed article: its id and the push message it came in. */
    public synchronized void toutiaoClick(String id, String serviceMessageId) {
        // Both event methods add under the instance lock because ArrayList does not guard
        // concurrent add. A null argument is joined as "null".
        events.add("toutiao_click:" + id + ":" + serviceMessageId);
    }

    /** A like (type 2) or an unlike (type 1) of a post by a user. */
    public synchronized void like(String uid, String id, String title, int type) {
        // Fields are joined with ':', so a colon inside title or an id blurs field edges. For
        // example, title "a:b" gives like:7:12:a:b:2.
        events.add("like:" + uid + ":" + id + ":" + title + ":" + type);
    }
}
