package com.elveto.forum.activity.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.elveto.forum.activity.My.mypai.MyPublishPaiFragment;
import com.elveto.forum.activity.My.mypai.MyReplyPaiFragment;

import java.util.Arrays;

/**
 * The signed-in user's "pai" feeds: those published, then those replied to, under the given titles.
 */
public class MyPaiPagerAdapter extends DatingCharmPagerAdapter {

    public MyPaiPagerAdapter(FragmentManager fm, String[] titles) {
        // The list order fixes the tab order: titles[0] for published, titles[1] for replied.
        super(fm, Arrays.<Fragment>asList(new MyPublishPaiFragment(), new MyReplyPaiFragment()), titles);
    }
}
