package com.elveto.forum.activity.My.myFriends;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.elveto.forum.R;
import com.elveto.forum.activity.adapter.DatingCharmPagerAdapter;
import com.elveto.forum.base.BaseActivity;

import java.util.ArrayList;

/**
 * The signed-in user's friends: a title, a back button and a tabbed pager of friend lists.
 */
public class MyFriendActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.rl_finish)
    public RelativeLayout rl_finish;
    @BindView(R.id.tabLayout)
    public TabLayout mTabLayout;
    @BindView(R.id.viewpager)
    public ViewPager viewpager;

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_friend);
        ButterKnife.bind(this);
        tv_title.setText(R.string.my_friend);
        rl_finish.setOnClickListener(v -> finish());
        // The app has no friend lists yet, so the pager has no pages and the strip no tabs.
        viewpager.setAdapter(new DatingCharmPagerAdapter(getSupportFragmentManager(), new ArrayList<Fragment>(), new String[0]));
        mTabLayout.setupWithViewPager(viewpager);
        setUniversalTitle(tv_title);
    }

    @Override
    public void setAppTheme() {
    }
}
