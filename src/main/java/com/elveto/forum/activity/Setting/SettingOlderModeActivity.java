/*
 * Lets the user choose between a standard and an older display mode, using two flags:
 * savedOldMode, read from the "is_old_mode" preference when the screen opens, and selectedOldMode,
 * which the two rows change. The arrow icons mark the selected row, and only one of them is
 * visible at a time. The back key, the swipe-back gesture and the finish row all end in
 * onBackPressed. There the flags are compared, and only a real change is stored, applied as a font
 * scale and followed by a restart of the main tab screen.
 */
package com.elveto.forum.activity.Setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.elveto.forum.MainTabActivity;
import com.elveto.forum.R;
import com.elveto.forum.base.BaseActivity;
import com.elveto.forum.wedgit.slideback.SwipePanel;
import com.qianfanyun.base.util.FontScaleUtil;

import prefs.PrefsUtil;

public class SettingOlderModeActivity extends BaseActivity {

    public Toolbar toolbar;
    public RelativeLayout rl_finish, rl_standard, rl_older;
    public ImageView ic_arrow_standard, ic_arrow_older;
    /**
     * Holds the mode stored when the screen opened, so an exit without a change writes nothing.
     */
    public boolean savedOldMode = false;
    public boolean selectedOldMode = false;

    @Override
    public void setAppTheme() {

    }

    @Override
    public void init(Bundle bundle) {
        setContentView(R.layout.activity_setting_older_mode);
        // Swipe-back closes the panel and then goes through onBackPressed, so a swiped exit saves
        // a changed mode just as the back key does.
        setSlideBack(new SwipePanel.OnSwipeListener() {
            @Override
            public void onSwipe(SwipePanel swipePanel, int alpha) {
                swipePanel.close(true);
                onBackPressed();
            }
        });

        savedOldMode =  PrefsUtil.getInstance().getBoolean("is_old_mode",false);
        // Both flags start equal, so leaving without tapping a row skips the save branch.
        selectedOldMode =  savedOldMode;

        toolbar = findViewById(R.id.tool_bar);
        rl_finish = findViewById(R.id.rl_finish);
        rl_standard = findViewById(R.id.rl_standard);
        ic_arrow_standard = findViewById(R.id.ic_arrow_standard);
        rl_older = findViewById(R.id.rl_older);
        ic_arrow_older = findViewById(R.id.ic_arrow_older);


        // Shows the arrow of the current mode. Both row listeners below follow the same
        // one-visible-arrow rule.
        if(selectedOldMode){
            ic_arrow_older.setVisibility(View.VISIBLE);
            ic_arrow_standard.setVisibility(View.GONE);
        }else{
            ic_arrow_older.setVisibility(View.GONE);
            ic_arrow_standard.setVisibility(View.VISIBLE);
        }

        rl_standard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the in-memory choice changes here. Nothing is stored until onBackPressed.
                selectedOldMode = false;
                ic_arrow_older.setVisibility(View.GONE);
                ic_arrow_standard.setVisibility(View.VISIBLE);
            }
        });

        rl_older.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedOldMode = true;
                ic_arrow_older.setVisibility(View.VISIBLE);
                ic_arrow_standard.setVisibility(View.GONE);
            }
        });

        setSupportActionBar(toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Store the changed mode, apply its font scale and restart the main screen
        if(savedOldMode!=selectedOldMode) {
            PrefsUtil.getInstance().putBoolean("is_old_mode", selectedOldMode);
            // Example: the screen opens in standard mode (saved false) and the user taps older
            // (selected true). The flags differ, so true is stored, the font scale becomes 1.48f
            // and "isUserEditFont" is set to true.
            if(selectedOldMode){
                FontScaleUtil.setFontScale(1.48f);
            }else{
                FontScaleUtil.setFontScale(1.0f);
            }
            PrefsUtil.getInstance().putBoolean("isUserEditFont", true);

            // FLAG_ACTIVITY_CLEAR_TOP makes the main tab screen replace any activities above it in
            // the task, and the "restart" extra marks the launch as caused by the mode change.
            Intent intent = new Intent(mContext, MainTabActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("restart", true);
            startActivity(intent);
        }
        // Runs whether or not the mode changed, so the screen always closes here.
        finish();
    }
}
