/*
 * Lets the user crop an image and saves the cropped result to a file whose location depends on the
 * launching intent. On creation it asks for storage permission, first through an explanation
 * dialog if permission is missing. Once every requested permission is granted, it decodes the
 * image at the intent's "path" extra, sized to the screen, into mClipImageLayout. The confirm
 * button clips the image, writes it and sets RESULT_OK before finishing. The close button just
 * finishes. The bitmap field is shared between loading, clipping and onDestroy.
 */
package com.elveto.forum.activity.My;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.elveto.forum.R;
import com.elveto.forum.activity.My.view.ClipImageLayout;
import com.elveto.forum.base.BaseActivity;
import com.qianfanyun.base.util.PermissionUtil;
import com.qianfanyun.base.wedgit.dialog.permission.StoragePermissionDialog;
import com.wangjing.utilslibrary.ActivityStack;
import com.wangjing.utilslibrary.DensityUtils;

import java.io.File;
import java.util.List;

import jsbridge.JsBridgeUtil;

import dialog.DialogFactory;

import appinfo.StorageConfig;

import image.BitmapUtil;

import image.BitmapDecoder;

import fileutil.FileUtil;

/**
 * The ClipImageLayout field is filled by ButterKnife in init. Both the permission callbacks and
 * saveCroppedImage read it, so binding must happen before either runs.
 */
public class CropImageActivity extends BaseActivity {
    @BindView(R.id.id_clipImageLayout)
    public ClipImageLayout mClipImageLayout;
    /**
     * Holds the decoded source image after loading, then the clipped image after saving. onDestroy
     * drops the reference.
     */
    public Bitmap bitmap;

    /**
     * Creates only the last path segment, because mkdir does not create missing parents. When it
     * fails it returns false, and that value is not checked.
     */
    public static void makeRootDirectory(String filePath) {
        try {
            File file = new File(filePath);
            if (!file.exists()) {
                file.mkdir();
            }
        } catch (Exception e) {
            // 创建失败时忽略
        }
    }

    @Override
    public void setAppTheme() {
        setStatusBarIconDark(false);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_crop_image);
        ButterKnife.bind(this);
    }

    /**
     * Confirm saves and then always finishes, whether saving succeeded or not. The result code
     * tells the caller which happened.
     */
    @OnClick({R.id.btn_ok, R.id.rl_finish})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                saveCroppedImage();
                finish();
                break;
            case R.id.rl_finish:
                finish();
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs the permission flow on every creation, including recreation. The image is therefore
        // reloaded each time the activity is rebuilt.
        requestStoragePermission();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        bitmap = null;
    }

    /**
     * Runs synchronously on the UI thread, so the spinner is shown and dismissed within this one
     * call. If clip() returns null, nothing is written and no result is set, so the caller keeps
     * the default canceled result.
     */
    public final void saveCroppedImage() {
        ProgressDialog progressDialog = DialogFactory.createProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("正在裁剪照片...");
        progressDialog.show();
        bitmap = mClipImageLayout.clip();
        boolean isZxing = false;
        if (bitmap != null) {
            try {
                //保存圖片
                isZxing = getIntent().getBooleanExtra("isZxing", false);
                String isPhoto = getIntent().getStringExtra("isPhoto");
                File file;
                if (isZxing) {
                    file = new File(StorageConfig.ZXING_PATH);
                } else if ("photo".equals(isPhoto)) {
                    // Rewrites the shared static PHOTO_PATH with a millisecond timestamp file
                    // name. Any other code that reads StorageConfig.PHOTO_PATH afterwards sees
                    // this new file.
                    StorageConfig.PHOTO_PATH = StorageConfig.PHOTO_DIR + ActivityStack.getContext().getResources().getString(R.string.app_name_pinyin) + File.separator + System.currentTimeMillis() + ".jpg";
                    file = new File(StorageConfig.PHOTO_PATH);
                    FileUtil.createDir(StorageConfig.PHOTO_DIR + ActivityStack.getContext().getResources().getString(R.string.app_name_pinyin) + File.separator + ActivityStack.getContext().getResources().getString(R.string.app_name_pinyin));
                } else if ("livecover".equals(isPhoto)) {
                    file = new File(StorageConfig.LIVE_COVER_PATH);
                } else {
                    file = new File(StorageConfig.DEFAULT_PATH);
                    String dir = file.getCanonicalPath();
                    FileUtil.createDir(file.getParent() + File.separator + ActivityStack.getContext().getResources().getString(R.string.app_name_pinyin));
                }
                // When the target is missing, mkdirs creates the full path, including the leaf as
                // a directory. The exists branch then deletes that leaf, leaving the parents in
                // place and the target name free. Errors here are swallowed so the save is still
                // attempted.
                try {
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    if (file.exists()) {
                        file.delete();
                    } else {
                        file.createNewFile();
                    }
                } catch (Exception e) {
                }
                BitmapUtil.saveBitmap(bitmap, file, 90, true);
                // Reached only when no exception was thrown above, so RESULT_OK means the bitmap
                // was written.
                setResult(RESULT_OK);
            } catch (Exception e) {
                e.printStackTrace();
                // The exception message is appended to the toast text. A failure also leaves the
                // result unset.
                Toast.makeText(this, "裁剪图片失败" + e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
        progressDialog.dismiss();
    }


    /**
     * Each branch ends in the same XXPermissions request and callbacks. Without permission, the
     * request is only made after the user taps confirm in StoragePermissionDialog, and cancel
     * dismisses it without requesting anything.
     */
    public final void requestStoragePermission() {
        if (!PermissionUtil.hasStoragePermission(this)) {
            final StoragePermissionDialog dialog = new StoragePermissionDialog(this);
            dialog.show();
            dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    XXPermissions.with(CropImageActivity.this).permission(Permission.Group.STORAGE).request(new OnPermissionCallback() {
                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            // A true "never" flag means the system will no longer prompt, so the
                            // user is sent toward settings instead of just being told.
                            if (never) {
                                showPermissionRationaleDialog();
                            } else {
                                Toast.makeText(CropImageActivity.this, "没有权限将无法进行下一步操作", Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            // all is true only when every permission in the storage group was
                            // granted. A partial grant falls through to the toast and no image is
                            // loaded.
                            if (all) {
                                String path = getIntent().getStringExtra("path");
                                JsBridgeUtil.checkImagePath(mContext, path);
                                ProgressDialog progressDialog = DialogFactory.createProgressDialog(CropImageActivity.this);
                                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                progressDialog.setMessage("正在加载图片");
                                progressDialog.show();
                                // Decoding is sampled against the screen width and height and runs
                                // on the UI thread, between showing and dismissing the spinner.
                                bitmap = BitmapDecoder.decodeSampledBitmap(path, DensityUtils.getScreenWidth(CropImageActivity.this), DensityUtils.getScreenHeight(CropImageActivity.this));
                                mClipImageLayout.setImageBitmap(bitmap);
                                progressDialog.dismiss();
                            } else {
                                Toast.makeText(CropImageActivity.this, "没有权限将无法进行下一步操作", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }
            });

        } else {
            // With permission already held, the request is made directly without the explanation
            // dialog, and image loading goes through the same onGranted path.
            XXPermissions.with(CropImageActivity.this).permission(Permission.Group.STORAGE).request(new OnPermissionCallback() {
                @Override
                public void onDenied(List<String> permissions, boolean never) {
                    if (never) {
                        showPermissionRationaleDialog();
                    } else {
                        Toast.makeText(CropImageActivity.this, "没有权限将无法进行下一步操作", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onGranted(List<String> permissions, boolean all) {
                    if (all) {
                        String path = getIntent().getStringExtra("path");
                        JsBridgeUtil.checkImagePath(mContext, path);
                        ProgressDialog progressDialog = DialogFactory.createProgressDialog(CropImageActivity.this);
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        progressDialog.setMessage("正在加载图片");
                        progressDialog.show();
                        bitmap = BitmapDecoder.decodeSampledBitmap(path, DensityUtils.getScreenWidth(CropImageActivity.this), DensityUtils.getScreenHeight(CropImageActivity.this));
                        mClipImageLayout.setImageBitmap(bitmap);
                        progressDialog.dismiss();
                    } else {
                        Toast.makeText(CropImageActivity.this, "没有权限将无法进行下一步操作", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }


    /**
     * Not cancelable by tapping outside, so the user must pick one of the two buttons. The
     * positive button opens the app's permission settings for the storage group.
     */
    public final void showPermissionRationaleDialog() {
        new AlertDialog.Builder(mContext, R.style.Translucent_NoTitle)
                .setMessage("上传头像需要存储权限。请去设置中开启手机存储权限以正常使用app")
                .setCancelable(false)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        XXPermissions.startPermissionActivity(mContext, Permission.Group.STORAGE);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Toast.makeText(CropImageActivity.this, "没有权限将无法进行下一步操作", Toast.LENGTH_LONG).show();
            }
        }).create().show();
    }




    @Override
    public void onResume() {
        super.onResume();
    }



}
