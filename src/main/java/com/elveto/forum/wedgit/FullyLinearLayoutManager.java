package com.elveto.forum.wedgit;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * A vertical list inside another list: it lays out all its items and never scrolls itself.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        // With vertical scrolling off, this list takes no vertical drags and the outer list gets
        // them.
        return false;
    }
}
