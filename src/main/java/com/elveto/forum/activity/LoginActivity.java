package com.elveto.forum.activity;

import android.app.Activity;

import com.qianfan.qfim.core.ImAccountVerifier;

/**
 * Holds a static sign-in hook that can be called without an instance.
 */
public class LoginActivity extends Activity {

    /**
     * Takes up the IM account of the user who has just signed in (uid) for the IM connection.
     */
    public static void getImAccount(boolean isThirdLogin, int uid) {
        ImAccountVerifier.INSTANCE.refreshAccount();
    }
}
