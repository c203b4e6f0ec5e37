// Stand-in for recyclerview-swipe's menu item click listener (minified name): hears a tap on a
// menu button with the row's adapter position, the button's index and the menu's side.
package ae;

public interface c_2 {
    void onItemClick(b_2 menuBridge, int adapterPosition, int menuFirstPosition, int menuSecondPosition);
}
