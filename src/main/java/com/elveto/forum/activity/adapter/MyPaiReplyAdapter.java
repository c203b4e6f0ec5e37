package com.elveto.forum.activity.adapter;

import android.content.Context;
import android.os.Handler;

/**
 * The "pai" feeds the signed-in user replied to, shown as MyPaiPublishAdapter shows feeds.
 */
public class MyPaiReplyAdapter extends MyPaiPublishAdapter {

    public MyPaiReplyAdapter(Context context, Handler handler) {
        // No activity is passed; the base class does not keep one.
        super(context, null, handler);
    }
}
