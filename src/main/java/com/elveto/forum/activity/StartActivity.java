package com.elveto.forum.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elveto.forum.MainTabActivity;
import com.elveto.forum.qfim.sync.SyncHxManager;

/**
 * The launcher: asks for the site's base setting (config.AppConfig), moves older chat records into
 * the IM store (SyncHxManager) and goes on to the home screen.
 */
public class StartActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config.AppConfig.getInstance().requestBaseSetting(null);
        // Older chat records move into the IM store first.
        SyncHxManager.INSTANCE.syncHxDB(this, isSuccess -> {
            startActivity(new Intent(this, MainTabActivity.class));
            finish();
        });
    }
}
