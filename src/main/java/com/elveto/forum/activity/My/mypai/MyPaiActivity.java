/*
 * Hosts two tabbed list pages of the user's own posts and replies, with a close button and a
 * title. init runs first and binds the annotated views. It then either sends a logged-out user to
 * the login screen or goes on to initView, which connects the pager adapter to the tabs.
 */
package com.elveto.forum.activity.My.mypai;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.elveto.forum.R;
import com.elveto.forum.activity.LoginActivity;
import com.elveto.forum.activity.adapter.MyPaiPagerAdapter;
import com.elveto.forum.base.BaseActivity;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;

import account.UserManager;

public class MyPaiActivity extends BaseActivity {

    @BindView(R.id.rl_finish)
    public RelativeLayout rl_finish;
    @BindView(R.id.tabLayout)
    public TabLayout mTabLayout;
    @BindView(R.id.viewpager)
    public ViewPager viewpager;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    public MyPaiPagerAdapter pagerAdapter;

    public static String[] tabTitles = {"我的", "我回复的"};


    @Override
    public void setAppTheme() {

    }

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_pai);
        ButterKnife.bind(this);
        setSlideBack();
        // Returning here skips initView, so the activity closes without its pager ever being set
        // up.
        if (!UserManager.getInstance().isLogin()) {
            Intent intent = new Intent(mContext, LoginActivity.class);
            startActivity(intent);
            finish();
            return;
        }
        // The array is static, so the configured name replaces the first title for every later
        // reader of tabTitles, not only for this screen.
        tabTitles[0] = ConfigHelper.getPaiName(mContext);

        initView();
    }


    public final void initView() {
        pagerAdapter = new MyPaiPagerAdapter(getSupportFragmentManager(), tabTitles);
        viewpager.setAdapter(pagerAdapter);
        // There are only two tabs, so a limit of 2 keeps both pages alive and switching tabs does
        // not rebuild the other list.
        viewpager.setOffscreenPageLimit(2);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        // The tabs are created from the adapter's page titles, which is why the adapter must be
        // set on the pager first.
        mTabLayout.setupWithViewPager(viewpager);
        mTabLayout.setTabsFromPagerAdapter(pagerAdapter);
        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setUniversalTitle(tvTitle);
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
