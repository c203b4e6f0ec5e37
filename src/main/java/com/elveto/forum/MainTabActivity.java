package com.elveto.forum;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.elveto.forum.base.BaseActivity;
import com.elveto.forum.fragment.DefaultFragment;
import com.elveto.forum.fragment.TopJiaoYouFragment;
import com.elveto.forum.fragment.channel.ChannelAuthEntity;

/**
 * The home screen; fl_container hosts the column fragments, the default column, make friends and the branches,
 * one at a time as their tab below is tapped. A column is added when it is first shown.
 */
public class MainTabActivity extends BaseActivity {
    private Fragment[] columns;
    private TextView[] tabs;

    @Override
    public void setAppTheme() {
        // DarkThemeActivity restarts this screen with "new_mode": -1 follow system, 1 day, 2 night,
        // the same values as AppCompatDelegate's night modes.
        int newMode = getIntent().getIntExtra("new_mode", -100);
        // -100 is not a night mode, so it marks a start without the extra and the current mode is
        // kept.
        if (newMode != -100) {
            AppCompatDelegate.setDefaultNightMode(newMode);
        }
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // restartMainTab raised the conflict flag so that every resumed screen comes back here.
        appinfo.LoginState.setConflict(false);
        setContentView(R.layout.activity_main_tab);
        // Array order is tab order: columns[i] pairs with tabs[i], so both arrays must have the
        // same length.
        columns = new Fragment[]{DefaultFragment.newInstance("", ""), TopJiaoYouFragment.newInstance(0, 0, false, new ChannelAuthEntity(), ""),
                new com.elveto.forum.fragment.circle.DangZhiBuFragment()};
        tabs = new TextView[]{findViewById(R.id.tv_tab_home), findViewById(R.id.tv_tab_jiaoyou), findViewById(R.id.tv_tab_zhibu)};
        for (int i = 0; i < tabs.length; i++) {
            // A final copy is needed, as the lambda cannot capture the changing loop variable.
            int index = i;
            tabs[i].setOnClickListener(v -> showColumn(index));
        }
        showColumn(0);
    }

    private void showColumn(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < columns.length; i++) {
            if (i == index) {
                if (columns[i].isAdded()) {
                    transaction.show(columns[i]);
                } else {
                    // A column is added only on its first show. After that it is hidden and shown,
                    // so its views and state persist.
                    transaction.add(R.id.fl_container, columns[i]);
                }
            } else if (columns[i].isAdded()) {
                transaction.hide(columns[i]);
            }
            tabs[i].setTextColor(i == index ? Color.parseColor("#757BF7") : Color.parseColor("#666666"));
        }
        // commitNow applies the change at once, so isAdded is already current when the next tab
        // tap runs.
        transaction.commitNow();
    }
}
