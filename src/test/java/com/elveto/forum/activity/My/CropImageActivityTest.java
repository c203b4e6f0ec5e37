/*
 * Drives the image-cropping screen under Robolectric with native graphics, loading a PNG from the
 * stubs tree and pressing its OK button. With storage permissions granted, it checks the result
 * code and decodes the written file to compare its size with the clip frame. It also checks that
 * the isZxing extra sends the output to the scan path even when isPhoto is set. Without
 * permission, it confirms the permission dialog, checks the toast and expects a cancelled result.
 */
package com.elveto.forum.activity.My;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.elveto.forum.R;
import com.qianfanyun.base.wedgit.dialog.permission.StoragePermissionDialog;

import java.io.File;
import java.io.FileInputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import appinfo.StorageConfig;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropImageActivityTest {
    /**
     * Resolved against the working directory of the test run, so the stubs folder must be
     * reachable from there.
     */
    private static final String PHOTO = new File("stubs/server/data/avatar/pink.png").getAbsolutePath();

    @Before
    public void storage() {
        // Runs before each test so that the PHOTO_PATH, PHOTO_DIR and ZXING_PATH fields read below
        // are set.
        StorageConfig.initPaths();
    }

    private static CropImageActivity crop(Intent intent) throws Exception {
        // putExtra changes the intent passed in, so callers hand over a copy when they reuse one
        // base intent for several crops.
        CropImageActivity screen = Robolectric.buildActivity(CropImageActivity.class, intent.putExtra("path", PHOTO)).setup().get();
        PersonDetailActivityTest.click(screen.findViewById(R.id.btn_ok));
        return screen;
    }

    @Test
    public void savesTheFramedPartWhereItsExtrasSay() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropImageActivity.class);
        // A copy of the base intent keeps the isPhoto extra off the intent reused for the second
        // crop.
        CropImageActivity screen = crop(new Intent(intent).putExtra("isPhoto", "photo"));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Bitmap saved = BitmapFactory.decodeStream(new FileInputStream(StorageConfig.PHOTO_PATH));
        // The saved image matches the frame's width and, by the next check, is square.
        assertEquals(screen.mClipImageLayout.frame().width(), saved.getWidth());
        assertEquals(saved.getWidth(), saved.getHeight());
        assertTrue(StorageConfig.PHOTO_PATH.startsWith(StorageConfig.PHOTO_DIR));

        // isZxing wins over isPhoto
        new File(StorageConfig.ZXING_PATH).delete();
        // Deleting the file first means the isFile check can only pass if this second crop wrote
        // it.
        crop(new Intent(intent).putExtra("isZxing", true).putExtra("isPhoto", "photo"));
        assertTrue(new File(StorageConfig.ZXING_PATH).isFile());
    }

    @Test
    public void withoutStoragePermissionNothingIsLoadedOrSaved() throws Exception {
        // No permissions are granted here, so setup shows the storage permission dialog.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropImageActivity.class).putExtra("path", PHOTO);
        CropImageActivity screen = Robolectric.buildActivity(CropImageActivity.class, intent).setup().get();
        StoragePermissionDialog dialog = (StoragePermissionDialog) ShadowDialog.getLatestDialog();
        dialog.getConfirmButton().performClick();
        assertEquals("没有权限将无法进行下一步操作", ShadowToast.getTextOfLatestToast());
        // Pressing OK after the refusal reports no success, so the result stays cancelled.
        PersonDetailActivityTest.click(screen.findViewById(R.id.btn_ok));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }
}
