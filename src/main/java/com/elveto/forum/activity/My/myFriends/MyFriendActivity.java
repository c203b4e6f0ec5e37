package com.elveto.forum.activity.My.myFriends;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.elveto.forum.R;
import com.elveto.forum.base.BaseActivity;

/**
 * The signed-in user's friends: a title and a back button over the tab strip and pager, which
 * have no friend lists to show yet.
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
        // This must follow setContentView; otherwise the @BindView ids are not yet in the window.
        ButterKnife.bind(this);
        tv_title.setText(R.string.my_friend);
        rl_finish.setOnClickListener(v -> finish());
        setUniversalTitle(tv_title);
    }

    @Override
    public void setAppTheme() {
    }
}
