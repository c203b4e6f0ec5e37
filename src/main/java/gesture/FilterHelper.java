/*
 * A GestureDetector, fed by onTouchEvent, passes flings to an inner listener. That listener
 * forwards only mostly-horizontal flings to the listener that was set.
 */
package gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns a horizontal swipe into a filter step: 1 for the next filter (swipe left), -1 for the
 * previous one (swipe right).
 */
public class FilterHelper {
    private final GestureDetector detector;
    private OnFilterSelectListener listener;

    public FilterHelper(Context context) {
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // If no listener is set, or the fling is at least as vertical as it is horizontal,
                // the fling is left unhandled and false is returned.
                if (listener == null || Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                // Example: velocityX -2000 with velocityY 300 gives 1. velocityX 1500 with
                // velocityY 0 gives -1.
                listener.onFilterSelected(velocityX < 0 ? 1 : -1);
                return true;
            }
        });
    }

    public void setOnFilterSelectListener(OnFilterSelectListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        // The caller has to pass every touch event here. The detector needs the down and move
        // events to recognise a fling at the up event.
        return detector.onTouchEvent(event);
    }

    public interface OnFilterSelectListener {
        void onFilterSelected(int direction);
    }
}
