/*
 * Robolectric tests for choosing a filter and a cover frame on the video edit screen, and for
 * touch handling on the camera screen. The helpers build synthetic touch events: swipeLeft() makes
 * a fast horizontal swipe at a fixed height, middle() finds the strip row centred under the ring,
 * find() walks a view tree, and name() reads a row's filter label. The edit test runs as one
 * sequence: a swipe, a strip tap, a strip scroll, another swipe, and then a cover choice. Each
 * step depends on the filter left by the step before it.
 */
package com.elveto.forum.activity.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.elveto.forum.R;
import com.elveto.forum.activity.photo.refactor.NewCameraActivity;
import com.elveto.forum.activity.publish.edit.video.NewPublishEditVideoActivity;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

@RunWith(RobolectricTestRunner.class)
public class VideoPublishTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static void touch(View view, int action, float x, long down, long at) {
        // Every event is placed at y = 300. Only x and the event times change from one call to the
        // next.
        view.dispatchTouchEvent(MotionEvent.obtain(down, at, action, x, 300, 0));
    }

    /** A quick swipe to the left over the video: the next filter. */
    private static void swipeLeft(View view) {
        long down = SystemClock.uptimeMillis();
        // The swipe goes from x 280 to x 40 in 30 ms, a distance and speed meant to count as a
        // fling to the left.
        touch(view, MotionEvent.ACTION_DOWN, 280, down, down);
        touch(view, MotionEvent.ACTION_MOVE, 200, down, down + 10);
        touch(view, MotionEvent.ACTION_MOVE, 120, down, down + 20);
        touch(view, MotionEvent.ACTION_UP, 40, down, down + 30);
    }

    /** The row of the strip that stands in the middle, under the ring. */
    private static View middle(RecyclerView strip) {
        for (int i = 0; i < strip.getChildCount(); i++) {
            View row = strip.getChildAt(i);
            // A row is centred when its left plus right edge equals the strip width, within 2 px.
            // For example, with a strip width of 480, a row from 200 to 280 gives 480 − 480 = 0.
            if (Math.abs(row.getLeft() + row.getRight() - strip.getWidth()) <= 2) {
                return row;
            }
        }
        throw new AssertionError("no row in the middle");
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        // The instanceof test in the loop condition means a plain view runs no iterations. The
        // search is depth-first in child order and returns the first match.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.tv_filter)).getText().toString();
    }

    @Test
    public void filterFromSwipeAndStripAndCoverReachThePresenterAndTheSavedVideo() throws Exception {
        File video = folder.newFile("clip.mp4");
        // The four bytes are not a real video. The test later checks that the saved file has the
        // same length, 4.
        Files.write(video.toPath(), new byte[]{1, 2, 3, 4});
        // The shadow retriever reports a 5000 ms duration for this path. That is the value the
        // cover seek bar uses as its maximum.
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewPublishEditVideoActivity.class).putExtra("video_origin_path", video.getPath());
        NewPublishEditVideoActivity screen = Robolectric.buildActivity(NewPublishEditVideoActivity.class, intent).setup().get();

        // From the start with no filter, one left swipe chooses "warm".
        swipeLeft(screen.glSurfaceView);
        assertEquals("warm", screen.tvFilterDesc.getText().toString());

        // the sheet opens on the presenter's filter; the looping strip shows "0_none" as no filter
        screen.llFilter.performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView strip = screen.filterDialog.recyclerView;
        // The next-step button is hidden while the filter sheet is open and comes back after the
        // sheet is dismissed.
        assertEquals(View.GONE, screen.btnNextStep.getVisibility());
        View warm = middle(strip);
        assertEquals("warm", name(warm));
        View none = strip.getChildAt(strip.indexOfChild(warm) - 1);
        // The row for no filter shows this label rather than "none". The row before it is "gray",
        // which shows the strip wrapping round from the first filter to the last.
        assertEquals("滤镜", name(none));
        assertEquals("gray", name(strip.getChildAt(strip.indexOfChild(none) - 1)));

        // a tap on the row after "warm" moves that row under the ring and chooses it
        int place = strip.getChildAdapterPosition(warm) + 1;
        strip.getChildAt(strip.indexOfChild(warm) + 1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(place, strip.getChildAdapterPosition(middle(strip)));
        assertEquals("cool", name(middle(strip)));
        assertEquals("cool", screen.tvFilterDesc.getText().toString());
        // a swipe of the strip that stops on the next row chooses it
        strip.smoothScrollBy(middle(strip).getWidth(), 0);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("gray", name(middle(strip)));
        assertEquals("gray", screen.tvFilterDesc.getText().toString());
        screen.filterDialog.dismiss();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, screen.btnNextStep.getVisibility());

        // the presenter goes on from the filter chosen on the strip, and loops round
        swipeLeft(screen.glSurfaceView);
        // The presenter continues from "gray", the filter chosen on the strip, and wraps round to
        // "none".
        assertEquals("none", screen.tvFilterDesc.getText().toString());

        screen.llCover.performClick();
        ShadowLooper.idleMainLooper();
        SeekBar seekBar = find(screen.coverDialog.getWindow().getDecorView(), SeekBar.class);
        assertEquals(5000, seekBar.getMax());
        // The progress is in milliseconds of the video. 2400 comes back as cover_position once the
        // dialog's button and next step are pressed.
        seekBar.setProgress(2400);
        find(screen.coverDialog.getWindow().getDecorView(), Button.class).performClick();
        ShadowLooper.idleMainLooper();
        screen.btnNextStep.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(2400, result.getIntExtra("cover_position", -1));
        assertEquals(4, new File(result.getStringExtra("video_path")).length());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void cameraZoomsOnPinchAndFocusesOnTap() {
        NewCameraActivity camera = Robolectric.buildActivity(NewCameraActivity.class).setup().get();
        long down = SystemClock.uptimeMillis();
        // A short tap at (120, 80) moves the focus area so that its centre is at that point.
        camera.preview.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 120, 80, 0));
        camera.preview.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 120, 80, 0));
        assertEquals(120, camera.recorder.getFocusArea().centerX());
        assertEquals(80, camera.recorder.getFocusArea().centerY());

        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        long start = SystemClock.uptimeMillis();
        camera.preview.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, 300, 500, 0));
        // The first pass puts a second finger down, and the later passes move both fingers. The
        // spans are symmetric around x = 500. The last move halves the span from 400000 to 200000,
        // and the test expects a zoom of 0.5.
        for (int span : new int[]{400400, 400000, 200000}) {
            for (int i = 0; i < 2; i++) {
                props[i] = new MotionEvent.PointerProperties();
                props[i].id = i;
                props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
                coords[i] = new MotionEvent.PointerCoords();
                coords[i].x = 500 + (i == 0 ? -span / 2 : span / 2);
                coords[i].y = 500;
            }
            // The first pass encodes pointer index 1 into the action bits, making it a
            // second-pointer down event; the other passes send plain moves.
            int action = span == 400400 ? MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT) : MotionEvent.ACTION_MOVE;
            camera.preview.dispatchTouchEvent(MotionEvent.obtain(start, SystemClock.uptimeMillis(), action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        }
        assertEquals(0.5f, camera.recorder.getZoom(), 1e-4f);
    }
}
