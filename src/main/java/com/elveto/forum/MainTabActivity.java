package com.elveto.forum;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatDelegate;

import com.elveto.forum.base.BaseActivity;

/**
 * The home screen; fl_container hosts the column fragments.
 */
public class MainTabActivity extends BaseActivity {

    @Override
    public void setAppTheme() {
        // DarkThemeActivity restarts this screen with "new_mode": -1 follow system, 1 day, 2 night,
        // the same values as AppCompatDelegate's night modes.
        int newMode = getIntent().getIntExtra("new_mode", -100);
        if (newMode != -100) {
            AppCompatDelegate.setDefaultNightMode(newMode);
        }
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // restartMainTab raised the conflict flag so that every resumed screen comes back here.
        appinfo.LoginState.setConflict(false);
        setContentView(R.layout.activity_main_tab);
    }
}
