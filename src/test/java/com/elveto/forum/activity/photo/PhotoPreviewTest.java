/*
 * Robolectric tests for the photo and video preview screens, the video viewer and the photo edit
 * step. Each screen is built from an intent that carries a list of FileEntity objects and a start
 * position. photo() writes a real single-colour PNG into a temporary folder, and video() creates
 * an empty .mp4 file. playing() reads the state recorded by the VideoView shadow, which lets the
 * tests check which page's video was started or stopped. The tests check page counters, delete
 * callbacks, selection order and the result intents the screens return.
 */
package com.elveto.forum.activity.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;
import com.elveto.forum.activity.photo.refactor.NewPreviewPhotoActivity;
import com.elveto.forum.activity.photo.refactor.NewPublishEditPhotoActivity;
import com.elveto.forum.activity.photo.refactor.NewViewVideoActivity;
import com.elveto.forum.activity.video.VideoPlayView;
import com.elveto.forum.ServerRule;
import com.qianfanyun.base.entity.photo.FileEntity;
import com.qianfanyun.base.router.QfRouterClass;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoPreviewTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private FileEntity photo(String name, int color) throws Exception {
        File file = folder.newFile(name + ".png");
        // The image is a 40 by 30 bitmap filled with one colour and saved as a lossless PNG. This
        // gives the screens a decodable file, and different colours keep the files distinct.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return new FileEntity(file.getPath(), FileEntity.TYPE_PHOTO);
    }

    private FileEntity video(String name) throws Exception {
        // The file is empty. The tests check only its path and the state recorded on the VideoView
        // shadow.
        return new FileEntity(folder.newFile(name + ".mp4").getPath(), FileEntity.TYPE_VIDEO);
    }

    private static boolean playing(View view) {
        // True only while the shadow's last recorded state is START. A later pause or stop makes
        // it false.
        return ((ShadowVideoView) shadowOf((VideoView) view)).getCurrentVideoState() == ShadowVideoView.START;
    }

    private static Intent list(Class<?> cls, List<FileEntity> files, int position) {
        // The list is copied into a java.util.ArrayList, so the Serializable extra is read back as
        // that class. The position is zero-based, while the counters on screen are one-based.
        return new Intent(RuntimeEnvironment.getApplication(), cls)
                .putExtra(PhotoAndVideoPreviewActivity.IMAGE_URL, new ArrayList<>(files))
                .putExtra(PhotoAndVideoPreviewActivity.SEE_SELECTED_IMAGE_POSITION, position);
    }

    @Test
    public void previewPagesFromThePositionAndDeleteReportsTheIndex() throws Exception {
        final List<Integer> deleted = new ArrayList<>();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // navToActivity only starts the activity and keeps the callback. The test builds the
        // preview itself from the intent that navToActivity started.
        PhotoAndVideoPreviewActivity.navToActivity(caller, new ArrayList<>(Arrays.asList(photo("a", Color.RED), video("b"), photo("c", Color.BLUE))), 1, deleted::add);
        Intent started = shadowOf(caller).getNextStartedActivity();
        PhotoAndVideoPreviewActivity preview = Robolectric.buildActivity(PhotoAndVideoPreviewActivity.class, started).setup().get();

        assertEquals(3, preview.viewpager.getAdapter().getCount());
        assertEquals(1, preview.viewpager.getCurrentItem());
        // Page index 1 of 3 shows "2/3", and the video on that page starts as soon as the preview
        // opens.
        assertEquals("2/3", preview.tv_select.getText().toString());
        assertTrue(playing(preview.adapter.views.get(1)));

        // Deleting at index 1 reports 1 and removes the video. The page stays at index 1, which
        // now holds c.png, so the counter becomes "2/2".
        preview.btn_del.performClick();
        assertEquals(Arrays.asList(1), deleted);
        assertEquals(2, preview.files.size());
        assertEquals("2/2", preview.tv_select.getText().toString());
        assertTrue(preview.files.get(1).getPath().endsWith("c.png"));

        // The next delete removes c at index 1 and reports 1. The last delete removes a at index 0
        // and reports 0. Once the list is empty the activity finishes.
        preview.btn_del.performClick();
        preview.btn_del.performClick();
        assertEquals(Arrays.asList(1, 1, 0), deleted);
        assertTrue(preview.isFinishing());
    }

    @Test
    public void deletingShowsTheNextPageAndPlaysItsVideoAndBackDropsTheCallback() throws Exception {
        final List<Integer> deleted = new ArrayList<>();
        // Setting the static callback directly has the same effect as going through navToActivity.
        PhotoAndVideoPreviewActivity.photoCallback = deleted::add;
        PhotoAndVideoPreviewActivity preview = Robolectric.buildActivity(PhotoAndVideoPreviewActivity.class,
                list(PhotoAndVideoPreviewActivity.class, Arrays.asList(photo("a", Color.RED), photo("b", Color.GREEN), video("c")), 1)).setup().get();
        // Removing b moves the video c up to index 1, and that video starts playing.
        preview.btn_del.performClick();
        assertEquals(Arrays.asList(1), deleted);
        assertTrue(playing(preview.adapter.views.get(1)));

        preview.viewpager.setCurrentItem(0);
        assertEquals("1/2", preview.tv_select.getText().toString());
        // Moving to another page stops the video on the page being left.
        assertFalse(playing(preview.adapter.views.get(1)));

        preview.rl_finish.performClick();
        // Leaving the screen sets the static callback to null.
        assertNull(PhotoAndVideoPreviewActivity.photoCallback);
        assertTrue(preview.isFinishing());
    }

    @Test
    public void previewSelectsUnselectsReordersAndConfirms() throws Exception {
        List<FileEntity> files = Arrays.asList(photo("a", Color.RED), photo("b", Color.GREEN), photo("c", Color.BLUE));
        NewPreviewPhotoActivity preview = Robolectric.buildActivity(NewPreviewPhotoActivity.class, list(NewPreviewPhotoActivity.class, files, 0)).setup().get();
        assertEquals("1/3", preview.tv_current_select.getText().toString());
        // Every passed file starts out selected, and the commit label counts the selected files,
        // here 3.
        assertTrue(preview.cb_seclect.isChecked());
        assertEquals("完成(3)", preview.btn_commit.getText().toString());

        preview.rel_select.performClick();
        assertFalse(preview.cb_seclect.isChecked());
        assertEquals("完成(2)", preview.btn_commit.getText().toString());
        // The strip below lists only selected files, so unselecting a leaves two rows: b, then c.
        assertEquals(2, preview.recyclerView.getAdapter().getItemCount());

        // a long press on the first of the strip, then a drag past the second, swaps them
        preview.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        preview.recyclerView.layout(0, 0, 480, 200);
        View first = preview.recyclerView.getChildAt(0);
        float y = first.getHeight() / 2f, x = first.getWidth() / 2f;
        long down = SystemClock.uptimeMillis();
        preview.recyclerView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Idling the main looper for one second lets the long-press timeout fire before the drag
        // starts.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Ten moves of one fifth of a row width each carry the finger two widths to the right,
        // past the second row.
        for (int i = 1; i <= 10; i++) {
            preview.recyclerView.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x + i * first.getWidth() / 5f, y, 0));
        }
        preview.recyclerView.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x + 2 * first.getWidth(), y, 0));
        // The drag swaps the two rows: [b, c] becomes [c, b].
        assertEquals(Arrays.asList(files.get(2), files.get(1)), preview.selected);

        preview.viewpager.setCurrentItem(2);
        assertEquals("3/3", preview.tv_current_select.getText().toString());
        // Unselecting c and then selecting it again removes it and adds it back at the end. [c, b]
        // becomes [b], then [b, c], and that is the order the commit returns.
        preview.rel_select.performClick();
        preview.rel_select.performClick();
        preview.btn_commit.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        List<?> result = (List<?>) shadowOf(preview).getResultIntent().getSerializableExtra(PhotoAndVideoPreviewActivity.IMAGE_URL);
        assertEquals(Arrays.asList(files.get(1).getPath(), files.get(2).getPath()),
                Arrays.asList(((FileEntity) result.get(0)).getPath(), ((FileEntity) result.get(1)).getPath()));
        assertTrue(preview.isFinishing());
    }

    @Test
    public void previewCannotConfirmAnEmptySelection() throws Exception {
        NewPreviewPhotoActivity preview = Robolectric.buildActivity(NewPreviewPhotoActivity.class, list(NewPreviewPhotoActivity.class, Arrays.asList(photo("a", Color.RED)), 0)).setup().get();
        preview.rel_select.performClick();
        // With nothing selected the commit button is disabled, so leaving the screen only gives
        // RESULT_CANCELED.
        assertFalse(preview.btn_commit.isEnabled());
        preview.rl_finish.performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(preview).getResultCode());
    }

    @Test
    public void viewVideoPlaysTheShownOneAndReturnsIt() throws Exception {
        List<FileEntity> files = Arrays.asList(video("a"), video("b"));
        // The intent's component comes from the router lookup, while the activity is built as
        // NewViewVideoActivity.
        Intent intent = list(route.QfRouter.getActivityClass(QfRouterClass.NewViewVideoActivity), files, 1);
        NewViewVideoActivity viewer = (NewViewVideoActivity) Robolectric.buildActivity(NewViewVideoActivity.class, intent).setup().get();
        assertEquals("2/2", viewer.tvPosition.getText().toString());
        assertTrue(playing(viewer.adapter.views.get(1)));

        viewer.viewPager.setCurrentItem(0);
        assertEquals("1/2", viewer.tvPosition.getText().toString());
        assertTrue(playing(viewer.adapter.views.get(0)));
        // Only the shown page plays: switching to page 0 starts its video and stops the one on
        // page 1.
        assertFalse(playing(viewer.adapter.views.get(1)));
        assertEquals(files.get(0).getPath(), ((VideoPlayView) viewer.adapter.views.get(0)).getPath());

        // Commit returns only the video that is currently shown.
        viewer.btnCommit.performClick();
        List<?> result = (List<?>) shadowOf(viewer).getResultIntent().getSerializableExtra(PhotoAndVideoPreviewActivity.IMAGE_URL);
        assertEquals(files.get(0).getPath(), ((FileEntity) result.get(0)).getPath());
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void publishEditPhotoShowsThePhotoCommitsOnNextAndLeavesOnBack() throws Exception {
        String path = photo("edit", Color.MAGENTA).getPath();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), route.QfRouter.getActivityClass(QfRouterClass.NewPublishEditPhotoActivity))
                .putExtra("edit_photo_path", path);
        NewPublishEditPhotoActivity edit = Robolectric.buildActivity(NewPublishEditPhotoActivity.class, intent).setup().get();
        // The image loads asynchronously, so the test waits until the view has a drawable before
        // pressing next.
        ServerRule.waitUntil(() -> edit.simpleDraweeView.getDrawable() != null);
        edit.imvNextStep.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertEquals(path, shadowOf(edit).getResultIntent().getStringExtra("edit_photo_path"));
        assertTrue(edit.isFinishing());

        // A second instance is built from the same intent so that the back button can be tested on
        // a screen that has not committed.
        NewPublishEditPhotoActivity back = Robolectric.buildActivity(NewPublishEditPhotoActivity.class, intent).setup().get();
        back.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(back).getResultCode());
        assertTrue(back.isFinishing());
    }
}
