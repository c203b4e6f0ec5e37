/*
 * Feeds synthetic touch events to CameraGLSurfaceView and records what reaches its gesture
 * listener: zoom factors from a two-finger pinch, and single taps. The listener is attached in the
 * instance initializer, so each test's fresh instance starts with empty lists. fingers builds a
 * two-pointer event in which the span is the distance between the fingers. The pinch test checks
 * that zoom follows the ratio of spans, carries over from one move to the next and is clamped from
 * below.
 */
package com.elveto.forum.wedgit;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import org.robolectric.RuntimeEnvironment;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CameraGLSurfaceViewTest {
    private final List<Float> zooms = new ArrayList<>();
    private final List<MotionEvent> taps = new ArrayList<>();
    private final CameraGLSurfaceView view = new CameraGLSurfaceView(RuntimeEnvironment.getApplication());
    /**
     * Every event shares this down time, so they all belong to one gesture.
     */
    private final long downTime = SystemClock.uptimeMillis();

    {
        view.setListener(new CameraGLSurfaceView.CameraGestureListener() {
            @Override
            public boolean onZoomValueChanged(float factor) {
                zooms.add(factor);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                taps.add(e);
                return false;
            }
        });
    }

    /** Two fingers on a horizontal line, span apart, centred at x = 500. */
    private MotionEvent fingers(int action, float span) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            // Pointer 0 sits span/2 left of x = 500 and pointer 1 span/2 right of it, so their
            // distance is exactly span; span 400, for example, puts them at 300 and 700.
            coords[i].x = 500 + (i == 0 ? -span / 2 : span / 2);
            coords[i].y = 500;
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // Two pointers with x and y precision 1; the trailing zeros are meta state, button state,
        // device id, edge flags, source and flags.
        return MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void pinchReportsZoomKeptBetweenGesturesAndClamped() {
        view.onTouchEvent(MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, 300, 500, 0));
        // ACTION_POINTER_DOWN with pointer index 1 shifted into the action adds the second finger;
        // the move to 400000 that follows differs by 400, which is what starts the scale gesture.
        view.onTouchEvent(fingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 400400));
        view.onTouchEvent(fingers(MotionEvent.ACTION_MOVE, 400000)); // past the slop: the gesture begins
        view.onTouchEvent(fingers(MotionEvent.ACTION_MOVE, 200000)); // half the span
        // Zoom multiplies by the ratio between consecutive spans, starting from 1: 200000 / 400000
        // gives 0.5.
        assertEquals(0.5f, zooms.get(zooms.size() - 1), 1e-4f);
        view.onTouchEvent(fingers(MotionEvent.ACTION_MOVE, 2000)); // 0.005: clamped at 0.01
        assertEquals(0.01f, zooms.get(zooms.size() - 1), 1e-6f);
        view.onTouchEvent(fingers(MotionEvent.ACTION_MOVE, 200000)); // x100 from the clamped value
        // The kept value is the clamped 0.01, not the raw 0.005, so stretching by 100 ends at 1
        // rather than 0.5.
        assertEquals(1f, zooms.get(zooms.size() - 1), 1e-4f);
        // A pinch must never be reported as a tap.
        assertEquals(0, taps.size());
    }

    @Test
    public void tapReachesListener() {
        // A down and an up at the same point 50 ms apart, with no movement, form a single tap; the
        // event the listener receives keeps x 120.
        view.onTouchEvent(MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, 120, 80, 0));
        view.onTouchEvent(MotionEvent.obtain(downTime, downTime + 50, MotionEvent.ACTION_UP, 120, 80, 0));
        assertEquals(1, taps.size());
        assertEquals(120f, taps.get(0).getX(), 0f);
        assertEquals(0, zooms.size());
    }
}
