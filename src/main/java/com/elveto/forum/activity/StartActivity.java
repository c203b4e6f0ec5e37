package com.elveto.forum.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elveto.forum.MainTabActivity;

/**
 * The launcher: asks for the site's base setting (config.AppConfig) and goes on to the home screen.
 */
public class StartActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config.AppConfig.getInstance().requestBaseSetting(null);
        startActivity(new Intent(this, MainTabActivity.class));
        finish();
    }
}
