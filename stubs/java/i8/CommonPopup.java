/*
 * Stand-in for the popup-window library (minified i8.CommonPopup) that is not served here: a
 * PopupWindow built from a layout, whose views an initializer sets up, shown by an anchor view.
 */
package i8;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

public class CommonPopup {
    private final PopupWindow window = new PopupWindow();
    private View content;
    private ViewInitializer initializer;

    public interface ViewInitializer {
        void initViews(View view, CommonPopup popup);
    }

    public static CommonPopup create() {
        return new CommonPopup();
    }

    public CommonPopup setContentView(Context context, int layoutId) {
        content = LayoutInflater.from(context).inflate(layoutId, null);
        window.setContentView(content);
        return this;
    }

    /** Taps outside close the popup. */
    public CommonPopup setFocusAndOutsideEnable(boolean enable) {
        window.setOutsideTouchable(enable);
        window.setBackgroundDrawable(new ColorDrawable(0));
        return this;
    }

    public CommonPopup setFocusable(boolean focusable) {
        window.setFocusable(focusable);
        return this;
    }

    public CommonPopup setWidth(int width) {
        window.setWidth(width);
        return this;
    }

    public CommonPopup setHeight(int height) {
        window.setHeight(height);
        return this;
    }

    public CommonPopup setInitializer(ViewInitializer initializer) {
        this.initializer = initializer;
        return this;
    }

    /** Sets the views up through the initializer. */
    public CommonPopup apply() {
        if (initializer != null) {
            initializer.initViews(content, this);
        }
        return this;
    }

    /**
     * Shows the popup by the anchor: vertical 0 centred on it, 1 above, 2 below, 3 at its top,
     * 4 at its bottom; horizontal 0 centred, 1 to its left, 2 to its right, 3 at its left edge,
     * 4 at its right edge; then moved by x and y.
     */
    public void showAtAnchorView(View anchor, int vertical, int horizontal, int x, int y) {
        int w = window.getWidth(), h = window.getHeight(), aw = anchor.getWidth(), ah = anchor.getHeight();
        int[] xs = {(aw - w) / 2, -w, aw, 0, aw - w};
        int[] ys = {-(ah + h) / 2, -(ah + h), 0, -ah, -h};
        window.showAsDropDown(anchor, xs[horizontal] + x, ys[vertical] + y);
    }

    public void dismiss() {
        window.dismiss();
    }
}
