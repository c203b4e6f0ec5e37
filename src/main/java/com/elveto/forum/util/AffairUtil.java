package com.elveto.forum.util;

import android.app.Activity;
import android.widget.Toast;

import com.qianfanyun.base.entity.gold.AffairEntity;
import com.wangjing.utilslibrary.ActivityStack;

/**
 * Shows an affair pushed by the IM command channel over the screen on top.
 */
public class AffairUtil {

    public static void show(int hasAffair, AffairEntity affair) {
        final Activity top = ActivityStack.getTopActivity();
        // Only hasAffair 1 with an affair and an open screen shows anything; otherwise the affair
        // is dropped.
        if (hasAffair != 1 || affair == null || top == null) {
            return;
        }
        // May be called off the UI thread; the toast is posted to it.
        top.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(top, affair.getText(), Toast.LENGTH_LONG).show();
            }
        });
    }
}
