/*
 * A single setting screen that toggles video autoplay, stored as the "wifi_video" preference. init
 * binds the views, sets up the toolbar, registers the toggle listener and then restores the toggle
 * from the preference. Each toggle change writes the preference and posts an AutoPlayVideoEvent on
 * the application bus. That lets subscribers elsewhere react without reading the preference.
 */
package com.elveto.forum.activity.Setting;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elveto.forum.MyApplication;
import com.elveto.forum.R;
import com.elveto.forum.base.BaseActivity;
import com.elveto.forum.wedgit.ToggleButton;
import com.qianfanyun.base.entity.event.pai.AutoPlayVideoEvent;

import prefs.PrefsUtil;

public class SettingVideoActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rl_finish)
    public RelativeLayout rl_finish;
    @BindView(R.id.tool_bar)
    public Toolbar toolbar;
    @BindView(R.id.setting_video_togglebutton)
    public ToggleButton btn_video;

    @Override
    public void setAppTheme() {

    }

    @Override
    public void init(Bundle bundle) {
        setContentView(R.layout.activity_setting_video);
        // Binding must precede the init helpers, which use rl_finish, toolbar and btn_video.
        ButterKnife.bind(this);
        setSlideBack();

        initToolbar();

        initListener();

        initToggleState();
    }

    public final void initListener() {
        rl_finish.setOnClickListener(this);
        btn_video.setOnToggleChanged(new ToggleButton.OnToggleChangedListener() {
            @Override
            public void onToggleChanged(boolean isOpen) {
                // Stores the choice before posting, so a subscriber that reads "wifi_video" on the
                // event sees the new value.
                PrefsUtil.getInstance().putBoolean("wifi_video", isOpen);
                AutoPlayVideoEvent autoPlayVideoEvent = new AutoPlayVideoEvent();
                autoPlayVideoEvent.setAutoPlay(isOpen);
                MyApplication.getBus().post(autoPlayVideoEvent);
            }
        });
    }

    public final void initToolbar() {
        setSupportActionBar(toolbar);
        // Zero content insets remove the toolbar's start and end padding. The action bar's own
        // title is turned off on the next line.
        toolbar.setContentInsetsAbsolute(0, 0);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    public final void initToggleState() {
        // The default is false, so autoplay starts off until the user enables it.
        boolean enable = PrefsUtil.getInstance().getBoolean("wifi_video", false);
        if (enable) {
            btn_video.toggleOn();
        } else {
            btn_video.toggleOff();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {
        // Only the finish row is handled. Any other view id falls through and does nothing.
        switch (v.getId()) {
            case R.id.rl_finish:
                finish();
                break;
        }
    }
}
