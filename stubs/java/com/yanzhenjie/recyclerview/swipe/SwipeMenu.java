// Stand-in for recyclerview-swipe's SwipeMenu (minified name): the items of one side of a row.
package ae;

import java.util.ArrayList;
import java.util.List;

public class f_2 {
    public final List<h_2> items = new ArrayList<>();

    public void a(h_2 item) {
        items.add(item);
    }
}
