// Stand-in for recyclerview-swipe's SwipeMenuItemClickListener: hears a tap on a
// menu button with the row's adapter position, the button's index and the menu's side.
package com.yanzhenjie.recyclerview.swipe;

public interface SwipeMenuItemClickListener {
    void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition, int menuFirstPosition, int menuSecondPosition);
}
