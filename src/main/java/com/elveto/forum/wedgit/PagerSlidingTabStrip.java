/*
 * setViewPager builds one equal-width tab per adapter page and subscribes to page changes.
 * updateTabs then restyles every tab from the pager's current item and the size and bold fields,
 * and each setter calls it again so a change shows at once. Setters may run before a pager is
 * attached, since updateTabs does nothing until one is.
 */
package com.elveto.forum.wedgit;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

/**
 * A row of tabs, one per page title of a ViewPager: a tap turns to that page, and the tab of the
 * current page is shown in textsize (bold when textBold is 1), the others in the unselected size.
 */
public class PagerSlidingTabStrip extends LinearLayout {
    private ViewPager pager;
    private float textsize = 15;
    private int unselectSize = 15;
    private int textBold;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // Clearing first lets a repeat call rebuild the row rather than append a second set of
        // tabs.
        removeAllViews();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            // The index is copied to a final local so each tab's click turns to its own page.
            final int page = i;
            tab.setOnClickListener(v -> pager.setCurrentItem(page));
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTabs();
            }
        });
        updateTabs();
    }

    private void updateTabs() {
        if (pager == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            // Tab index matches page index because the tabs were added in page order.
            boolean selected = i == pager.getCurrentItem();
            tab.setSelected(selected);
            tab.setTextColor(selected ? Color.parseColor("#222222") : Color.parseColor("#999999"));
            // Both sizes are in sp; the selected size is a float, the unselected one an int.
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? textsize : unselectSize);
            tab.setTypeface(selected && textBold == 1 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }

    public float getTextsize() {
        return textsize;
    }

    public void setTextsize(float textsize) {
        this.textsize = textsize;
        updateTabs();
    }

    public void setTextUnselectSize(int size) {
        unselectSize = size;
        updateTabs();
    }

    public void setTextBold(int textBold) {
        this.textBold = textBold;
        updateTabs();
    }
}
