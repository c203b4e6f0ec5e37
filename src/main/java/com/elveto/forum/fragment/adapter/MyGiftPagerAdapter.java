/*
 * Pages the signed-in user's gift lists through DatingCharmPagerAdapter: two DatingGiftFragment
 * pages, type 0 under the received title and type 1 under the sent title, with the page list and
 * the title array in the same order.
 */
package com.elveto.forum.fragment.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.elveto.forum.R;
import com.elveto.forum.activity.adapter.DatingCharmPagerAdapter;
import com.elveto.forum.fragment.DatingGiftFragment;
import com.wangjing.utilslibrary.ResUtil;

import java.util.Arrays;

/**
 * The signed-in user's gifts: received (DatingGiftFragment type 0) and sent (type 1).
 */
public class MyGiftPagerAdapter extends DatingCharmPagerAdapter {

    public MyGiftPagerAdapter(FragmentManager fm) {
        super(fm, Arrays.asList(page(0), page(1)), new String[]{ResUtil.getString(R.string.me_receive), ResUtil.getString(R.string.me_send)});
    }

    /**
     * Static because it runs inside the super(...) arguments, before the instance exists.
     */
    private static Fragment page(int type) {
        Fragment fragment = new DatingGiftFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("type", type);
        fragment.setArguments(arguments);
        return fragment;
    }
}
