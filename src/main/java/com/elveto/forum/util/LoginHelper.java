/*
 * Screen-opening helpers. The login screen is started from the top activity, or from the stack's
 * context when no activity is open. The agreement pages open in the web view under the site host,
 * and a picture opens on its own in the photo viewer.
 */
package com.elveto.forum.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.elveto.forum.activity.LoginActivity;
import com.elveto.forum.activity.photo.PhotoSeeAndSaveChatActivity;
import com.qianfanyun.base.entity.photo.PhotoPreviewEntity;
import com.elveto.forum.base.retrofit.HostManager;
import com.elveto.forum.webviewlibrary.SystemWebviewActivity;
import com.wangjing.utilslibrary.ActivityStack;

/**
 * Sends the user to the login screen, and opens the site's service agreement and privacy policy,
 * or a saved picture in the photo viewer.
 */
public class LoginHelper {

    public static void goLogin() {
        Activity top = ActivityStack.getTopActivity();
        // The top activity is preferred, so that login opens inside the current task.
        Context context = top != null ? top : ActivityStack.getContext();
        Intent intent = new Intent(context, LoginActivity.class);
        if (top == null) {
            // Starting an activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openServiceAgreement(Context context) {
        // The page path is joined to HostManager.HOST with no separator added between them.
        SystemWebviewActivity.jump(context, HostManager.HOST + "wap/agreement/service", "", false, false, true, 0, false, "");
    }

    public static void openPrivacyPolicy(Context context) {
        SystemWebviewActivity.jump(context, HostManager.HOST + "wap/agreement/privacy", "", false, false, true, 0, false, "");
    }

    public static void openImage(Context context, String path) {
        PhotoPreviewEntity photo = new PhotoPreviewEntity();
        photo.src = path;
        // The picture is passed as a one-item immutable list, and the viewer starts at index 0.
        PhotoSeeAndSaveChatActivity.navToActivity(context, java.util.Collections.singletonList(photo), 0, false);
    }
}
