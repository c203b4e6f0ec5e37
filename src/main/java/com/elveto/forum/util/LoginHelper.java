package com.elveto.forum.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.elveto.forum.activity.LoginActivity;
import com.elveto.forum.base.retrofit.HostManager;
import com.wangjing.utilslibrary.ActivityStack;

/**
 * Sends the user to the login screen.
 */
public class LoginHelper {

    public static void openPrivacyPolicy(Context context) {
        JumpUtil.openUrl(context, HostManager.HOST + "wap/privacy-policy", false);
    }

    public static void openServiceAgreement(Context context) {
        JumpUtil.openUrl(context, HostManager.HOST + "wap/service-agreement", false);
    }

    public static void goLogin() {
        Activity top = ActivityStack.getTopActivity();
        Context context = top != null ? top : ActivityStack.getContext();
        Intent intent = new Intent(context, LoginActivity.class);
        if (top == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
