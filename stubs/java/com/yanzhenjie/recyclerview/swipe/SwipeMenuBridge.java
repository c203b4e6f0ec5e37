// Stand-in for recyclerview-swipe's SwipeMenuBridge: closes the open menu.
package com.yanzhenjie.recyclerview.swipe;

import android.widget.HorizontalScrollView;

public class SwipeMenuBridge {
    private final HorizontalScrollView row;

    public SwipeMenuBridge(HorizontalScrollView row) {
        this.row = row;
    }

    public void closeMenu() {
        row.smoothScrollTo(0, 0);
    }
}
