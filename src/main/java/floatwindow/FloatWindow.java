package floatwindow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

/**
 * A view floating above the app in its own window, at Params x, y with its size; margin is how far
 * it may stand past the screen's edge.
 */
public class FloatWindow {
    private final WindowManager windowManager;
    private final FloatWindowListener listener;
    private View view;

    public static class Params {
        public int x;
        public int y;
        public int margin;
        public int width;
        public int height;
    }

    public FloatWindow(Context context, FloatWindowListener listener) {
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.listener = listener;
    }

    public void show(View view, Params params) {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(params.width, params.height,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        layoutParams.gravity = Gravity.START | Gravity.TOP;
        layoutParams.x = params.x + params.margin;
        layoutParams.y = params.y;
        this.view = view;
        windowManager.addView(view, layoutParams);
    }

    public void dismiss() {
        if (view != null) {
            windowManager.removeView(view);
            view = null;
        }
    }
}
