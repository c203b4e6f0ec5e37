// Stand-in for recyclerview-swipe's SwipeMenuBridge (minified name): closes the open menu.
package ae;

import android.widget.HorizontalScrollView;

public class b_2 {
    private final HorizontalScrollView row;

    public b_2(HorizontalScrollView row) {
        this.row = row;
    }

    public void h() {
        row.smoothScrollTo(0, 0);
    }
}
