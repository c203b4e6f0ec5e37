/*
 * Shows the signed-in user's own threads in two tabs backed by MyForumPagerAdapter, under a title
 * bar whose close row finishes the screen. init inflates the layout and binds the views first. It
 * then sends users who are not logged in to LoginActivity and closes itself, so only logged-in
 * users reach swipe-back setup and initView, which wires the pager, the tabs and the close
 * handler.
 */
package com.elveto.forum.activity.My.myforums;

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
import com.elveto.forum.activity.adapter.MyForumPagerAdapter;
import com.elveto.forum.base.BaseActivity;

import account.UserManager;

public class MyForumActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.rl_finish)
    public RelativeLayout rl_finish;
    @BindView(R.id.tabLayout)
    public TabLayout mTabLayout;
    @BindView(R.id.viewpager)
    public ViewPager viewpager;
    public MyForumPagerAdapter pagerAdapter;

    /**
     * Passed to MyForumPagerAdapter in this order as the tab titles.
     */
    public static String[] tabTitles = {"发帖", "回帖"};

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_forum);
        ButterKnife.bind(this);
        if (!UserManager.getInstance().isLogin()) {
            startActivity(new Intent(mContext, LoginActivity.class));
            finish();
            return;
        }
        setSlideBack();
        initView();
    }

    public final void initView() {
        tv_title.setText("我的帖子");

        pagerAdapter = new MyForumPagerAdapter(getSupportFragmentManager(), tabTitles);
        viewpager.setAdapter(pagerAdapter);
        // There are only two pages, so a limit of 2 keeps both of them attached while switching
        // tabs.
        viewpager.setOffscreenPageLimit(2);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.setupWithViewPager(viewpager);
        mTabLayout.setTabsFromPagerAdapter(pagerAdapter);
        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setUniversalTitle(tv_title);
    }

    @Override
    public void setAppTheme() {
    }

    @Override
    public void onBackPressed() {
        // Back finishes the screen directly, the same as tapping the close row.
        finish();
    }


}
