/*
 * Builds and shows a PopupWindow holding a horizontal row of labelled actions on a dark
 * translucent background. The setters only store values and return the same object for chaining,
 * and show reads them all, so they must be called before it. attachTo must set the anchor view,
 * which showAtLocation needs. A tap dismisses the window before the listener is called, and the
 * dismiss callback runs on every close.
 */
package com.qianfanyun.base.wedgit;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * A row of actions (icon over label) shown over a point of the screen, for a view of a list;
 * a tap on an action closes it and reports which one.
 */
public class ActionPopup {

    public interface OnItemClickListener {
        void onItemClick(View anchorView, int anchorViewPosition, int which);
    }

    public interface DismissCallback {
        void onDone();
    }

    private final Context context;
    private View anchorView;
    private int anchorViewPosition;
    private int x;
    private int y;
    /**
     * Empty by default, so show without setItems opens an empty row.
     */
    private String[] items = new String[0];
    /**
     * May be shorter than items; items past its end get no icon.
     */
    private Integer[] icons;
    /**
     * Pixels for both sides of the icon's bounds; left at 0, the icon is given zero size.
     */
    private int iconSize;
    /**
     * -1 passed to setAnimationStyle selects the platform's default animation.
     */
    private int animStyle = -1;
    /**
     * Passed to TextView.setTextSize, so it is in sp.
     */
    private int textSize = 14;
    /**
     * Left, top, right and bottom padding, in pixels, applied to each item.
     */
    private final int[] padding = new int[4];
    private OnItemClickListener listener;
    private DismissCallback dismissCallback;
    private PopupWindow window;

    private ActionPopup(Context context) {
        this.context = context;
    }

    public static ActionPopup create(Context context) {
        return new ActionPopup(context);
    }

    public ActionPopup getAnchor() {
        return this;
    }

    public ActionPopup attachTo(View anchorView, int anchorViewPosition) {
        this.anchorView = anchorView;
        this.anchorViewPosition = anchorViewPosition;
        return this;
    }

    /** The point of the window that the popup stands over. */
    public ActionPopup setOffset(int x, int y) {
        this.x = x;
        this.y = y;
        return this;
    }

    /** The size of the pointing arrow, which is drawn only when shown. */
    public ActionPopup setSize(int width, int height) {
        return this;
    }

    public ActionPopup setShowArrow(boolean showArrow) {
        return this;
    }

    public ActionPopup setItems(String[] items) {
        this.items = items;
        return this;
    }

    public ActionPopup setIcons(Integer[] icons) {
        this.icons = icons;
        return this;
    }

    public ActionPopup setIconSize(int iconSize) {
        this.iconSize = iconSize;
        return this;
    }

    public ActionPopup setAnimStyle(int animStyle) {
        this.animStyle = animStyle;
        return this;
    }

    public ActionPopup setTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    public ActionPopup setPadding(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
        return this;
    }

    public ActionPopup setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    public ActionPopup setOnDismissListener(DismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
        return this;
    }

    public void show() {
        LinearLayout row = new LinearLayout(context);
        row.setBackgroundColor(Color.parseColor("#CC000000"));
        for (int i = 0; i < items.length; i++) {
            final int which = i;
            TextView item = new TextView(context);
            item.setText(items[i]);
            item.setTextColor(Color.WHITE);
            item.setTextSize(textSize);
            item.setGravity(Gravity.CENTER);
            item.setPadding(padding[0], padding[1], padding[2], padding[3]);
            if (icons != null && i < icons.length) {
                Drawable icon = ContextCompat.getDrawable(context, icons[i]);
                icon.setBounds(0, 0, iconSize, iconSize);
                item.setCompoundDrawables(null, icon, null, null);
            }
            item.setOnClickListener(v -> {
                // dismiss runs the dismiss listener at once, so the DismissCallback is called
                // before onItemClick.
                window.dismiss();
                if (listener != null) {
                    listener.onItemClick(anchorView, anchorViewPosition, which);
                }
            });
            row.addView(item);
        }
        // Focusable (the last argument), so the back key closes the popup.
        window = new PopupWindow(row, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAnimationStyle(animStyle);
        window.setOnDismissListener(() -> {
            if (dismissCallback != null) {
                dismissCallback.onDone();
            }
        });
        // Measured with no limit so its full size is known before placing it. For x 500, y 800 and
        // a 300 by 120 row, the top left corner lands at 350, 680, so the popup is centred on x
        // with its bottom edge on y.
        row.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        window.showAtLocation(anchorView, Gravity.NO_GRAVITY, x - row.getMeasuredWidth() / 2, y - row.getMeasuredHeight());
    }
}
