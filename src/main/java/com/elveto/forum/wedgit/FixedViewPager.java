/*
 * A ViewPager with no behaviour beyond the stock one; it only passes construction through.
 */
package com.elveto.forum.wedgit;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the video viewer.
 */
public class FixedViewPager extends ViewPager {

    public FixedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
