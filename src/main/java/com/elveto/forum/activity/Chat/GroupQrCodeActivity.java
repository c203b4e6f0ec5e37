/*
 * Shows a chat group's avatar, name, description and a remotely loaded QR code, and lets the user
 * save or share a snapshot of the QR card. The intent extras read in init feed initView, which
 * loads the images and wires the save and share buttons to onClick. A Glide listener sets qrReady
 * once the QR image arrives; until then both buttons only show a loading Snackbar. Saving and
 * sharing both render the card view to a file via saveQrCode and hand it to ImageSaveUtil, whose
 * success callback records the path in savedQrPath so later shares reuse it. Leaving the screen
 * deletes the temporary directory.
 */
package com.elveto.forum.activity.Chat;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.google.android.material.snackbar.Snackbar;
import com.elveto.forum.R;
import com.elveto.forum.base.BaseActivity;
import com.elveto.forum.util.LoginHelper;
import com.qianfanyun.base.util.ImageLoader;
import com.qianfanyun.base.util.ImageSaveUtil;
import com.wangjing.utilslibrary.StringUtil;

import com.bumptech.glide.request.target.Target;

import java.io.File;

import appinfo.StorageConfig;

import fileutil.FileUtil;

import image.BitmapUtil;

public class GroupQrCodeActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.imv_finish)
    public ImageView imvFinish;

    @BindView(R.id.iv_group)
    public ImageView ivGroup;


    @BindView(R.id.tool_bar)
    public Toolbar toolBar;
    @BindView(R.id.tv_group_name)
    public TextView tvGroupName;
    @BindView(R.id.tv_group_desc)
    public TextView tvGroupDesc;
    @BindView(R.id.tv_save)
    public TextView tvSave;
    @BindView(R.id.tv_share)
    public TextView tvShare;
    @BindView(R.id.rl_button)
    public RelativeLayout rlButton;
    @BindView(R.id.tv_hello)
    public TextView tvHello;

    public RelativeLayout rlQrCode;
    public ImageView sdvQrcode;
    /**
     * Filled from the intent extras in init; any may be null, in which case the matching image
     * load is skipped or the text view gets null text.
     */
    public String groupAvatar, groupName, groupDesc, qrcodeUrl;

    /**
     * Set only from the Glide success callback; it gates save and share so no snapshot is taken
     * while the placeholder colour is still shown.
     */
    public boolean qrReady = false;

    /**
     * Empty until an ImageSaveUtil save succeeds; once non-empty, share skips rendering and reuses
     * that file, whether it came from the save button or an earlier share.
     */
    public String savedQrPath = "";

    @BindView(R.id.tv_name)
    public TextView tvName;

    public void back(View v) {
        finish();
    }

    @Override
    public void finish() {
        // Back presses and back(View) both route here, so share images written under TEMP_PATH are
        // cleared when the screen closes.
        FileUtil.deleteFile(new File(StorageConfig.TEMP_PATH));
        super.finish();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_group_qrcode);
        // Binding must follow setContentView so the annotated fields resolve against this layout;
        // initView depends on them.
        ButterKnife.bind(this);

        setSlideBack();
        Toolbar bar = this.findViewById(R.id.tool_bar);
        // Zero insets let the toolbar content span the full width.
        bar.setContentInsetsAbsolute(0, 0);
        groupAvatar = getIntent().getStringExtra("group_avatar");
        groupName = getIntent().getStringExtra("group_name");
        groupDesc = getIntent().getStringExtra("group_desc");
        qrcodeUrl = getIntent().getStringExtra("qrcode_url");
        // Called last because it reads the four extras stored just above.
        initView();
    }

    /**
     * Empty override, so no theme is applied here.
     */
    @Override
    public void setAppTheme() {

    }

    public final void initView() {
        // These two views are looked up by hand rather than bound, so they exist only after this
        // runs; onClick and onDestroy rely on rlQrCode.
        sdvQrcode = findViewById(R.id.sdv_qrcode);
        rlQrCode = findViewById(R.id.rl_qr_code);

        if (groupAvatar != null) {
            ImageLoader.INSTANCE.loadImage(ivGroup, groupAvatar);
        }

        if (qrcodeUrl != null) {
            Glide.with(sdvQrcode)
                    .load(Uri.parse(qrcodeUrl))
                    .placeholder(R.color.color_grey_no_image)
                    .error(R.color.color_grey_no_image)
                    .listener(new RequestListener<Drawable>() {

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Returning false lets Glide show the error colour; qrReady stays
                            // false, so save and share keep refusing.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Returning false lets Glide still place the image into the view
                            // itself.
                            qrReady = true;
                            return false;
                        }
                    })
                    .into(sdvQrcode);


        }
        tvGroupName.setText(groupName);
        tvGroupDesc.setText(groupDesc);

        tvSave.setOnClickListener(this);
        tvShare.setOnClickListener(this);


    }

    /**
     * Renders the QR card layout into a bitmap and writes it at quality 100 to saveFileName,
     * returning that same path unchanged.
     */
    public final String saveQrCode(String saveFileName) {
        // The greeting is shown and the button row hidden only for the capture, so the image holds
        // the card without buttons; INVISIBLE keeps the layout size, and both are restored right
        // after.
        tvHello.setVisibility(View.VISIBLE);
        rlButton.setVisibility(View.INVISIBLE);
        rlQrCode.buildDrawingCache();
        Bitmap bitmap = rlQrCode.getDrawingCache();
        BitmapUtil.saveBitmap(bitmap, new File(saveFileName), 100, false);
        tvHello.setVisibility(View.INVISIBLE);
        rlButton.setVisibility(View.VISIBLE);
        return saveFileName;
    }

    @Override
    public void onBackPressed() {
        // Routes back presses through finish so the temporary directory is cleared.
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_save:
                if (qrReady) {
                    String saveFileName;
                    // The current time in milliseconds makes each tap write a distinct file
                    // instead of overwriting the last one.
                    saveFileName = StorageConfig.IMAGE_DIR + "QR_CODE" + System.currentTimeMillis() + ".jpg";
                    // The directory must exist before the bitmap is written.
                    FileUtil.createDir(StorageConfig.IMAGE_DIR);
                    saveQrCode(saveFileName);
                    // The path passed to onSuccess, not saveFileName, is what gets stored and
                    // opened.
                    ImageSaveUtil.saveImage(saveFileName, new ImageSaveUtil.SaveCallback() {
                        @Override
                        public void onSuccess(String fileName) {
                            savedQrPath = fileName;
                            // The Snackbar action opens the reported image through LoginHelper.
                            Snackbar.make(rlQrCode, "保存成功", Snackbar.LENGTH_LONG).setAction("查看", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    LoginHelper.openImage(mContext, fileName);
                                }
                            }).show();
                        }

                        @Override
                        public void onError(String error) {
                            showToast(error);
                        }
                    });
                } else {
                    Snackbar.make(rlQrCode, "二维码加载中~", Snackbar.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_share:
                if (qrReady) {
                    // The first share renders to the temporary directory; later shares reuse
                    // savedQrPath, which may also point to a file from the save button.
                    if (StringUtil.isEmpty(savedQrPath)) {
                        String saveFileName;
                        // Written under TEMP_PATH, which finish deletes, so a share-only copy does
                        // not outlive the screen.
                        saveFileName = StorageConfig.TEMP_PATH + "QR_CODE" + System.currentTimeMillis() + ".jpg";
                        FileUtil.createDir(StorageConfig.TEMP_PATH);
                        saveQrCode(saveFileName);
                        ImageSaveUtil.saveImage(saveFileName, new ImageSaveUtil.SaveCallback() {
                            @Override
                            public void onSuccess(String fileName) {
                                savedQrPath = fileName;
                                // A file URI of the image is sent as EXTRA_STREAM with a generic
                                // image type through a system chooser.
                                Uri shareUri = Uri.fromFile(new File(fileName));
                                Intent shareIntent = new Intent();
                                shareIntent.setAction(Intent.ACTION_SEND);
                                shareIntent.setType("image/*");
                                shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
                                shareIntent = Intent.createChooser(shareIntent, "分享群二维码");
                                startActivity(shareIntent);
                            }

                            @Override
                            public void onError(String error) {
                                showToast(error);
                            }
                        });
                    } else {
                        // Builds the same share intent as the first share, from the stored path.
                        Uri shareUri = Uri.fromFile(new File(savedQrPath));
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.setType("image/*");
                        shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
                        shareIntent = Intent.createChooser(shareIntent, "分享群二维码");
                        startActivity(shareIntent);
                    }
                } else {
                    Snackbar.make(rlQrCode, "二维码加载中~", Snackbar.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Recycles the snapshot bitmap left in the drawing cache, if there is one.
        if (rlQrCode.getDrawingCache() != null) {
            rlQrCode.getDrawingCache().recycle();
        }
    }
}
