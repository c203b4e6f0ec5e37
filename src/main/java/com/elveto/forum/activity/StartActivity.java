package com.elveto.forum.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elveto.forum.MainTabActivity;
import com.elveto.forum.MyApplication;

import kotlin.Unit;
import privacy.PrivacyConfirmDialog;

/**
 * The launcher: asks for the site's base setting (config.AppConfig) and, once the user has agreed to the
 * privacy policy (asked on the first start; MyApplication.lateInit then starts what needs consent),
 * goes on to the home screen.
 */
public class StartActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config.AppConfig.getInstance().requestBaseSetting(null);
        if (config.AppConfig.privacyAgreed) {
            goOn();
            return;
        }
        new PrivacyConfirmDialog(this).showConfirm(() -> {
            prefs.PrefsUtil.getInstance().putBoolean("checkIsAgreePrivacyPolicy", true);
            config.AppConfig.privacyAgreed = true;
            ((MyApplication) getApplication()).lateInit();
            goOn();
            return Unit.INSTANCE;
        });
    }

    private void goOn() {
        startActivity(new Intent(this, MainTabActivity.class));
        finish();
    }
}
