// Stand-in for recyclerview-swipe's SwipeMenuCreator (minified name; the library is built on the
// old support library and cannot be used here): fills a row's menus for its view type.
package ae;

public interface g_2 {
    void a(f_2 leftMenu, f_2 rightMenu, int viewType);
}
