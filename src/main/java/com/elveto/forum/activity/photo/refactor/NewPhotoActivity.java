/*
 * The system picker starts on create, and both results arrive in onActivityResult. A pick is
 * streamed into a new cache file and then either sent to the crop screen or reported at once. A
 * successful crop reports the fixed default storage path. The activity finishes after every result
 * except the hand-off to cropping, which keeps it open to receive the crop result.
 */
package com.elveto.forum.activity.photo.refactor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elveto.forum.activity.My.CropImageActivity;
import com.qianfanyun.base.entity.photo.FileEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import appinfo.StorageConfig;
import imagepicker.ImagePicker;

/**
 * The photo picker: lets the user pick an image through the system's picker, copies it into the
 * app's cache and hands it to ImagePicker's callback; when asked to crop, the crop screen's result
 * goes instead.
 */
public class NewPhotoActivity extends Activity {
    private static final int REQUEST_PICK = 1;
    private static final int REQUEST_CROP = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        startActivityForResult(pick, REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The crop result is checked first. The cropped image is read from
        // StorageConfig.DEFAULT_PATH, not from the returned intent.
        if (requestCode == REQUEST_CROP) {
            if (resultCode == RESULT_OK) {
                picked(StorageConfig.DEFAULT_PATH);
            }
        } else if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            // A name with a time stamp keeps successive picks from overwriting each other in the
            // cache directory.
            File file = new File(getCacheDir(), "picked_" + System.currentTimeMillis());
            try (InputStream in = getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                // With need_crop set, the copied file goes to the crop screen, and the return
                // skips finish so the REQUEST_CROP result can arrive.
                if (getIntent().getBooleanExtra("need_crop", false)) {
                    startActivityForResult(new Intent(this, CropImageActivity.class).putExtra("path", file.getAbsolutePath()), REQUEST_CROP);
                    return;
                }
                picked(file.getAbsolutePath());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        finish();
    }

    private void picked(String path) {
        FileEntity entity = new FileEntity(path, FileEntity.TYPE_PHOTO);
        // The crop path is set to the same path, so code that reads either path gets this file.
        entity.setCropPath(path);
        List<FileEntity> files = new ArrayList<>();
        files.add(entity);
        ImagePicker.getInstance().onPicked(files);
    }
}
