/*
 * Shows the user's gifts as tabbed pages in a ViewPager, but only for a logged-in user. If no one
 * is logged in, init opens LoginActivity and finishes before the title or pager are set up.
 * Otherwise setupPager attaches a MyGiftPagerAdapter and links the tab strip to the pager.
 */
package com.elveto.forum.activity.My.gift;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elveto.forum.R;
import com.elveto.forum.activity.LoginActivity;
import com.elveto.forum.base.BaseActivity;
import com.elveto.forum.fragment.adapter.MyGiftPagerAdapter;
import com.elveto.forum.wedgit.PagerSlidingTabStrip;

import account.UserManager;

public class MyGiftActivity extends BaseActivity {


    @BindView(R.id.tabLayout)
    public PagerSlidingTabStrip tabLayout;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.vp_content)
    public ViewPager vp_content;
    @BindView(R.id.rl_finish)
    public RelativeLayout rl_finish;
    public MyGiftPagerAdapter pagerAdapter;


    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_gift);
        ButterKnife.bind(this);
        setSlideBack();
        // Checked after binding but before the title and pager, so a visit without a login creates
        // no pages.
        if (!UserManager.getInstance().isLogin()) {
            startActivity(new Intent(mContext, LoginActivity.class));
            finish();
            return;
        }
        setUniversalTitle(tvTitle);
        setupPager();
        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void setAppTheme() {

    }

    public final void setupPager() {
        // The adapter uses the support fragment manager, so each page is a fragment managed by
        // this activity.
        pagerAdapter = new MyGiftPagerAdapter(getSupportFragmentManager());
        vp_content.setAdapter(pagerAdapter);
        // Called after setAdapter, so the strip is linked to a pager whose adapter is already in
        // place.
        tabLayout.setViewPager(vp_content);
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
