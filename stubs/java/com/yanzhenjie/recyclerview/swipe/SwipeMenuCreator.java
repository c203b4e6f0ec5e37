// Stand-in for recyclerview-swipe's SwipeMenuCreator (the library is built on the old support
// library and cannot be used here): fills a row's menus for its view type.
package com.yanzhenjie.recyclerview.swipe;

public interface SwipeMenuCreator {
    void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType);
}
