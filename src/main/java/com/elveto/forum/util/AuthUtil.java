package com.elveto.forum.util;

import com.elveto.forum.MyApplication;
import com.wangjing.utilslibrary.ActivityStack;

/**
 * Login and session replies (401, 2005-2007): the session is no longer valid, so the user is
 * signed out and sent to login.
 */
public class AuthUtil {

    public static void handleCode(int ret) {
        // Acts only while a screen is open; with none, the reply is ignored.
        if (ActivityStack.getTopActivity() != null) {
            ((MyApplication) MyApplication.mContext).logoutAndShowLogin();
        }
    }
}
