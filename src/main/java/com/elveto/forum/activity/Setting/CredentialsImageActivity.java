/*
 * Exposes a static navToActivity that starts this activity from the given Context with a plain
 * explicit Intent carrying no extras or flags.
 */
package com.elveto.forum.activity.Setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * The site's credentials screen, reached from ExplainActivity.
 */
public class CredentialsImageActivity extends Activity {

    public static void navToActivity(Context context) {
        context.startActivity(new Intent(context, CredentialsImageActivity.class));
    }
}
