/*
 * Builds a two-page pager of PaiNearDynamicFragment and PaiNearPersonFragment, titled from
 * R.array.pai_near_tabs and shown in a PagerSlidingTabStrip. The filter button is shown only while
 * page 1 is selected. Tapping it opens a dialog of three spinners whose selected positions are
 * posted on the app bus as a PaiNearbyDiaogEntity; the activity keeps no filter state, so applying
 * it is left to the subscribers.
 */
package com.elveto.forum.activity.Pai;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.elveto.forum.MyApplication;
import com.elveto.forum.R;
import com.elveto.forum.activity.adapter.DatingCharmPagerAdapter;
import com.elveto.forum.base.BaseActivity;
import com.elveto.forum.entity.pai.PaiNearbyDiaogEntity;
import com.elveto.forum.fragment.pai.PaiNearDynamicFragment;
import com.elveto.forum.fragment.pai.PaiNearPersonFragment;
import com.elveto.forum.wedgit.PagerSlidingTabStrip;

import java.util.Arrays;
import java.util.List;

/**
 * What is near the user: posts, and people, whom the filter narrows by sex, last active time and
 * age.
 */
public class Pai_NearDynamicActivity extends BaseActivity {

    @Override
    public void setAppTheme() {
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pai_near_dynamic);
        ViewPager viewPager = findViewById(R.id.viewPager);
        View filter = findViewById(R.id.tv_filter);
        // Order matters: index 1 is the person page, which the page listener below ties to the
        // filter button.
        List<Fragment> fragments = Arrays.asList(new PaiNearDynamicFragment(), new PaiNearPersonFragment());
        viewPager.setAdapter(new DatingCharmPagerAdapter(getSupportFragmentManager(), fragments,
                getResources().getStringArray(R.array.pai_near_tabs)));
        ((PagerSlidingTabStrip) findViewById(R.id.tabLayout)).setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // onPageSelected fires only on changes, so until the first swipe the filter's
                // visibility is whatever the layout sets.
                filter.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
            }
        });
        filter.setOnClickListener(v -> showFilter());
        findViewById(R.id.back).setOnClickListener(v -> finish());
    }

    private void showFilter() {
        LinearLayout choices = new LinearLayout(this);
        choices.setOrientation(LinearLayout.VERTICAL);
        Spinner[] spinners = new Spinner[3];
        // spinners[i] is filled from arrays[i], and their positions are passed to
        // PaiNearbyDiaogEntity in this same order.
        int[] arrays = {R.array.pai_near_sex, R.array.pai_near_time, R.array.pai_near_age};
        for (int i = 0; i < 3; i++) {
            spinners[i] = new Spinner(this);
            // The same drop-down item layout serves both the closed spinner and its list.
            spinners[i].setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, getResources().getStringArray(arrays[i])));
            choices.addView(spinners[i]);
        }
        // Positions, not strings, are sent: each is an index into its array, 0 for the first item.
        // Every dialog is new and starts each spinner at 0, so earlier choices are not restored.
        new AlertDialog.Builder(this).setView(choices)
                .setPositiveButton(R.string.pai_near_filter, (dialog, which) -> MyApplication.getBus().post(new PaiNearbyDiaogEntity(
                        spinners[0].getSelectedItemPosition(), spinners[1].getSelectedItemPosition(), spinners[2].getSelectedItemPosition())))
                .show();
    }
}
