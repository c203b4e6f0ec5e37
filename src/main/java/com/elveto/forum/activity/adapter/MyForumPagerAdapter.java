package com.elveto.forum.activity.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.elveto.forum.activity.My.myforums.MyPublishForumListFragment;
import com.elveto.forum.activity.My.myforums.MyReplyForumListFragment;

import java.util.Arrays;

/**
 * The signed-in user's threads: those published, then those replied to, under the given titles.
 */
public class MyForumPagerAdapter extends DatingCharmPagerAdapter {

    public MyForumPagerAdapter(FragmentManager fm, String[] titles) {
        // The list order fixes the tab order: titles[0] for published, titles[1] for replied.
        super(fm, Arrays.<Fragment>asList(new MyPublishForumListFragment(), new MyReplyForumListFragment()), titles);
    }
}
