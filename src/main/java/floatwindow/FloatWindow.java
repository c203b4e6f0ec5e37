/*
 * show adds the view as an application-overlay window anchored at the top left, at params.x and
 * params.y. It attaches a touch listener that moves the window with the finger, snaps it to a side
 * on release, or turns a tap into a click. The window manager, the layout params and the added
 * view are shared by show, the touch listener and dismiss. dismiss removes only a view that was
 * actually added.
 */
package floatwindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

/**
 * A view floating over other apps: it can be dragged, and when let go it sits at the nearer side
 * edge, margin pixels in (past the edge when negative). A tap goes to the view's click listener.
 * When the system refuses the window (no permission to draw over other apps), the owner is asked
 * to stop.
 */
public class FloatWindow {

    /**
     * x and y are pixel offsets from the top left, margin is the side gap used when snapping, and
     * the size defaults to wrap content.
     */
    public static class Params {
        public int x;
        public int y;
        public int margin;
        public int width = WindowManager.LayoutParams.WRAP_CONTENT;
        public int height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    private final Context context;
    private final FloatWindowListener listener;
    private final WindowManager windowManager;
    private View view;

    public FloatWindow(Context context, FloatWindowListener listener) {
        this.context = context;
        this.listener = listener;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    @SuppressLint("ClickableViewAccessibility")
    public void show(View view, Params params) {
        // FLAG_NOT_FOCUSABLE leaves key input to the window behind, so the overlay never takes the
        // keyboard.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(params.width, params.height,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        lp.gravity = Gravity.START | Gravity.TOP;
        lp.x = params.x;
        lp.y = params.y;
        int slop = ViewConfiguration.get(context).getScaledTouchSlop();
        view.setOnTouchListener(new View.OnTouchListener() {
            private float downX, downY;
            private int startX, startY;
            private boolean moved;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getRawX();
                        downY = event.getRawY();
                        // The window's position is saved at the down event. Each move adds the
                        // finger's raw displacement to it, so the window follows the finger
                        // without jumping.
                        startX = lp.x;
                        startY = lp.y;
                        moved = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Once the finger passes the touch slop on either axis, moved stays true
                        // for the rest of the gesture. A smaller wobble still counts as a tap.
                        moved |= Math.abs(event.getRawX() - downX) > slop || Math.abs(event.getRawY() - downY) > slop;
                        lp.x = startX + (int) (event.getRawX() - downX);
                        lp.y = startY + (int) (event.getRawY() - downY);
                        windowManager.updateViewLayout(v, lp);
                        break;
                    case MotionEvent.ACTION_UP:
                        if (!moved) {
                            v.performClick();
                        } else {
                            int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
                            // Compares the view's centre with the screen's centre. Example: on a
                            // 1080 screen, a 200-wide view at x 300 has its centre at 400, which
                            // is under 540, so x becomes margin. At x 500 the centre is 600, so x
                            // becomes 1080 - 200 - margin.
                            lp.x = lp.x + v.getWidth() / 2 < screenWidth / 2 ? params.margin : screenWidth - v.getWidth() - params.margin;
                            windowManager.updateViewLayout(v, lp);
                        }
                        break;
                }
                // Consuming every event keeps the whole gesture here, including the up event that
                // decides between a tap and a drag.
                return true;
            }
        });
        try {
            // view is stored only if addView succeeds. After a failed show, dismiss therefore
            // finds nothing to remove.
            windowManager.addView(view, lp);
            this.view = view;
        } catch (RuntimeException e) {
            listener.onStopRequest();
        }
    }

    public void dismiss() {
        if (view != null) {
            windowManager.removeView(view);
            // Clearing the reference makes a second dismiss do nothing.
            view = null;
        }
    }
}
