/*
 * Lets a newly registered user choose an avatar from server-supplied defaults, a third-party login
 * picture, a gender default or a local photo, then uploads it and moves on. Selection state lives
 * in currentAvatar (what is highlighted) and selectedAvatarPath (what will be sent), and
 * uploadSelectedAvatar routes the chosen path by its prefix. A plain file path goes through
 * uploadHandler to UpLoadService. The service reports back through an UploadAvatarEvent on the
 * bus, and onEvent then hands the returned URL to uploadAvatarUrl. A successful setAvatar reply
 * refreshes the stored user and ends in finishActivity.
 */
package com.elveto.forum.activity.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elveto.forum.MainTabActivity;
import com.elveto.forum.MyApplication;
import com.elveto.forum.R;
import com.elveto.forum.base.BaseActivity;
import com.elveto.forum.entity.login.v5_0.NewUserInfoEntity;
import com.elveto.forum.followinfoflow.FollowRecommendActivity;
import com.elveto.forum.js.system.SystemCookieUtil;
import com.elveto.forum.service.UpLoadService;
import com.elveto.forum.util.AccountUtil;
import com.elveto.forum.wedgit.Button.VariableStateButton;
import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.login.UserDefaultAvatarEntity;
import com.qianfanyun.base.entity.photo.FileEntity;
import com.qianfanyun.base.util.DownloadUtil;
import com.qianfanyun.base.util.ImageLoader;
import com.qianfanyun.base.wedgit.LoadingView;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;
import com.wangjing.utilslibrary.AppUtil;
import com.wangjing.utilslibrary.StringUtil;
import com.wangjing.utilslibrary.LogUtil;

import userstore.UserDataStore;

import event.AvatarUpdateEvent;
import event.UploadAvatarEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import appinfo.StorageConfig;

import userapi.AvatarApi;

import config.AppConfig;

import okhttp3.Call;


import fileutil.FileUtil;

import imageutil.ImageCompressUtil;

import imageutil.PathUtil;

import imagepicker.ImagePickCallback;
import imagepicker.ImagePicker;

import http.HttpClient;

import callback.DownloadCallback;
import callback.HttpCallback;

import account.UserManager;

import api.ApiService;

import dialog.DialogFactory;

/**
 * 用户信息收集--上传头像界面
 */
public class RegistUploadAvatarActivity extends BaseActivity {
    /**
     * Avatar URLs returned by fetchDefaultAvatars; stays empty until that request succeeds.
     */
    public List<String> avatarList = new ArrayList<>();
    /**
     * Four distinct indexes into avatarList that are shown after a shuffle; null until the shuffle
     * button is first pressed.
     */
    public List<Integer> randomIndexes;
    @BindView(R.id.btn_finish_regist)
    public VariableStateButton btn_finish_regist;
    /**
     * Gender from the registration screen, defaulting to 2; only the value 1 selects the male
     * default avatar.
     */
    public int gender;
    public String fromType;
    /**
     * Third-party login avatar URL; when present it is downloaded and preferred over the server
     * defaults.
     */
    public String thirdAvatar;
    /**
     * Set by the third-party download callbacks and read by fetchDefaultAvatars to decide whether
     * the default list may replace the shown avatar.
     */
    public boolean isThirdPartyAvatarLoaded = false;
    /**
     * Path or URL actually handed to the upload flow; its prefix ("http", "res" or a file path)
     * picks the branch in uploadSelectedAvatar.
     */
    public String selectedAvatarPath;
    public ProgressDialog uploadProgressDialog;
    /**
     * Avatar currently highlighted on screen, used as the fallback when selectedAvatarPath is
     * empty.
     */
    public String currentAvatar;
    public AlertDialog localDialog;
    /**
     * 1 when the avatar comes from the server defaults, so an http URL must be downloaded and
     * re-uploaded; 0 when an http URL can be sent to setAvatar directly.
     */
    public int defaultAvatarFlag;
    /**
     * Slot (0 to 3) of the highlighted avatar, kept so a shuffle can keep the same slot selected.
     */
    public int currentPosition = 0;

    //headavers相关控件
    @BindView(R.id.ll_change_regist)
    public LinearLayout ll_change;
    @BindView(R.id.rl_avatar1)
    public RelativeLayout rl_avatar1;
    @BindView(R.id.rl_avatar2)
    public RelativeLayout rl_avatar2;
    @BindView(R.id.rl_avatar3)
    public RelativeLayout rl_avatar3;
    @BindView(R.id.icon_avatar1)
    public ImageView icon_avatar;  //三个头像里的第一个头像
    @BindView(R.id.icon_avatar2)
    public ImageView icon_avatar2; //三个头像里的第二个头像
    @BindView(R.id.icon_avatar3)
    public ImageView icon_avatar3; //三个头像里的第三个头像

    @BindView(R.id.rl_step_over)
    public RelativeLayout rl_step_over;
    @BindView(R.id.icon_avatar1_st)
    public ImageView icon_avatar1_st;
    @BindView(R.id.icon_avatar2_st)
    public ImageView icon_avatar2_st;
    @BindView(R.id.icon_avatar3_st)
    public ImageView icon_avatar3_st;
    @BindView(R.id.btn_camera_regist)
    public TextView tv_local;//本地照片按钮

    //四个头像框的
    @BindView(R.id.ll_four_img)
    public LinearLayout ll_four_img;
    @BindView(R.id.icon_avatar3_twoline)
    public ImageView icon_avatar3_twoline;//上面一排的第三个头像
    @BindView(R.id.icon_avatar3_twoline_st)
    public ImageView icon_avatar3_twoline_st;//上面一排的第三个头像选中
    @BindView(R.id.icon_avatar4)
    public ImageView icon_avatar4;//下面一排的第一个头像
    @BindView(R.id.icon_avatar4_st)
    public ImageView icon_avatar4_st;//下面一排的第一个头像选中


    public String fileUrl;

    /**
     * A back press counts as a second press only within this many milliseconds of the previous
     * one.
     */
    public static final long EXIT_INTERVAL = 2000;
    public long mLastExitTime;

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_regist_upload_avatar);
        // Views must be bound before initView, which writes to tv_local.
        ButterKnife.bind(this);
        setSlideBack();
        // Registration is needed for onEvent to receive the service's upload result; onDestroy
        // undoes it.
        MyApplication.getBus().register(this);
        initView();
    }

    public final void initView() {
        // Any missing extra falls back to 2, which useDefaultAvatar treats as female.
        gender = getIntent().getIntExtra("regist_key_gender", 2);
        thirdAvatar = getIntent().getStringExtra("THIRD_AVATER");
        fromType = getIntent().getStringExtra("type");
        uploadProgressDialog = DialogFactory.createProgressDialog(this);
        uploadProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        uploadProgressDialog.setMessage("正在上传头像");
        uploadProgressDialog.setCanceledOnTouchOutside(false);

        // A failure to read the theme colour is only logged, so the screen still opens.
        try {
            tv_local.setTextColor(ConfigHelper.getColorMainInt(mContext));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 第三方登陆的，优先加载第三方头像
        loadThirdPartyAvatar();
    }

    @OnClick({R.id.rl_step_over, R.id.rl_avatar1, R.id.rl_avatar2, R.id.rl_avatar3, R.id.icon_avatar3_twoline, R.id.icon_avatar4, R.id.ll_change_regist, R.id.btn_finish_regist, R.id.btn_camera_regist})
    public void onClick(View v) {
        int id = v.getId();
        // Opens the picker without cropping; the result replaces the first slot.
        if (id == R.id.btn_camera_regist) {
            openImagePicker(false);

        } else if (id == R.id.btn_finish_regist) {
            // With no explicit choice, the highlighted avatar is uploaded.
            if (TextUtils.isEmpty(selectedAvatarPath)) {
                selectedAvatarPath = currentAvatar;
            }
            uploadSelectedAvatar();

        } else if (id == R.id.rl_step_over) {
            // 点击跳过：有默认头像列表时随机选一个上传，否则使用当前头像
            if (avatarList != null && avatarList.size() > 0) {
                Random random = new Random();
                // Picks an entry from the whole list, not only from the ones on screen; e.g. with
                // 6 entries nextInt(6) may return 5, a hidden one.
                int index = random.nextInt(avatarList.size());
                selectedAvatarPath = avatarList.get(index);
            } else {
                if (!StringUtil.isEmpty(fromType)) {
                    // Only records the gender default as currentAvatar without redrawing, so the
                    // "res" branch of uploadSelectedAvatar saves it to a file.
                    useDefaultAvatar(true);
                }
                selectedAvatarPath = currentAvatar;
            }
            // Forces the download-then-upload branch for an http URL.
            defaultAvatarFlag = 1;
            uploadSelectedAvatar();
        } else if (id == R.id.ll_change_regist) {
            //重新随机获取四个头像
            randomIndexes = new ArrayList<>();
            int index;
            // Needs at least four entries to find four distinct indexes; this button is only made
            // visible when the list has more than four.
            for (int j = 0; j < 4; j++) {
                index = randomUnusedIndex();
                randomIndexes.add(index);
            }
            showAvatarImage(avatarList.get(randomIndexes.get(0)), icon_avatar);
            showAvatarImage(avatarList.get(randomIndexes.get(1)), icon_avatar2);
            showAvatarImage(avatarList.get(randomIndexes.get(2)), icon_avatar3_twoline);
            showAvatarImage(avatarList.get(randomIndexes.get(3)), icon_avatar4);
            // Keeps the same slot selected but points it at the avatar now shown there.
            currentAvatar = avatarList.get(randomIndexes.get(currentPosition));
        } else if (id == R.id.rl_avatar1) {
            if (avatarList != null && avatarList.size() > 0) {
                icon_avatar1_st.setVisibility(View.VISIBLE);
                icon_avatar2_st.setVisibility(View.GONE);
                icon_avatar3_st.setVisibility(View.GONE);
                icon_avatar3_twoline_st.setVisibility(View.GONE);
                icon_avatar4_st.setVisibility(View.GONE);
                // Both the three-slot and four-slot layouts map their third image to position 2,
                // and the four-slot layout adds position 3.
                currentAvatar = resolveAvatarPath(0);
                currentPosition = 0;
            }
        } else if (id == R.id.rl_avatar2) {
            icon_avatar1_st.setVisibility(View.GONE);
            icon_avatar2_st.setVisibility(View.VISIBLE);
            icon_avatar3_st.setVisibility(View.GONE);
            icon_avatar3_twoline_st.setVisibility(View.GONE);
            icon_avatar4_st.setVisibility(View.GONE);
            currentAvatar = resolveAvatarPath(1);
            currentPosition = 1;
        } else if (id == R.id.rl_avatar3) {
            icon_avatar1_st.setVisibility(View.GONE);
            icon_avatar2_st.setVisibility(View.GONE);
            icon_avatar3_st.setVisibility(View.VISIBLE);
            icon_avatar3_twoline_st.setVisibility(View.GONE);
            icon_avatar4_st.setVisibility(View.GONE);
            currentAvatar = resolveAvatarPath(2);
            currentPosition = 2;
        } else if (id == R.id.icon_avatar3_twoline) {
            icon_avatar1_st.setVisibility(View.GONE);
            icon_avatar2_st.setVisibility(View.GONE);
            icon_avatar3_st.setVisibility(View.GONE);
            icon_avatar3_twoline_st.setVisibility(View.VISIBLE);
            icon_avatar4_st.setVisibility(View.GONE);
            currentAvatar = resolveAvatarPath(2);
            currentPosition = 2;
        } else if (id == R.id.icon_avatar4) {
            icon_avatar1_st.setVisibility(View.GONE);
            icon_avatar2_st.setVisibility(View.GONE);
            icon_avatar3_st.setVisibility(View.GONE);
            icon_avatar3_twoline_st.setVisibility(View.GONE);
            icon_avatar4_st.setVisibility(View.VISIBLE);
            currentAvatar = resolveAvatarPath(3);
            currentPosition = 3;
        }
    }

    /**
     * Maps an on-screen slot to a list entry. After a shuffle, with randomIndexes [4, 0, 5, 2],
     * slot 2 resolves to avatarList index 5; before any shuffle, slot 2 is index 2.
     */
    public final String resolveAvatarPath(int position) {
        String avatarUrl;
        if (ll_change.getVisibility() == View.VISIBLE && randomIndexes != null && randomIndexes.size() > 0) {
            avatarUrl = avatarList.get(randomIndexes.get(position));
        } else {
            avatarUrl = avatarList.get(position);
        }
        return PathUtil.toFileUrl(avatarUrl);

    }

    @Override
    public void onBackPressed() {
        // mLastExitTime starts at 0, so the first press always uploads. A press 1500 ms after it
        // finishes the screen; a press 2500 ms after it uploads again.
        if (System.currentTimeMillis() - mLastExitTime > EXIT_INTERVAL) {
            mLastExitTime = System.currentTimeMillis();
            selectedAvatarPath = currentAvatar;//设置当前选中的头像
            uploadSelectedAvatar();
        } else {
            finish();
        }
    }

    /**
     * 上传选中的头像
     */
    public final void uploadSelectedAvatar() {
        // The dialog is dismissed by the download error, the handler's rejection, a failed service
        // upload or uploadAvatarUrl's onAfter.
        uploadProgressDialog.show();
        if (!TextUtils.isEmpty(selectedAvatarPath)) {
            if (selectedAvatarPath.startsWith("http")) {
                // Server default avatars are downloaded to a local file first and then go through
                // UpLoadService like a picked photo.
                if (defaultAvatarFlag == 1) {
                    //下载好了再进入这步，保存的是檔案路徑
                    DownloadUtil.download(mContext, false, selectedAvatarPath, 1, StorageConfig.DOWNLOAD_PATH, new DownloadCallback<String>() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            uploadProgressDialog.dismiss();
                            Toast.makeText(mContext, "随机默认头像下载失败，请更换头像", Toast.LENGTH_SHORT).show();

                        }

                        @Override
                        public void onResponse(String response) {
                            // The download callback returns the local file path, which replaces
                            // the URL before the handler runs.
                            selectedAvatarPath = response;
                            uploadHandler.sendEmptyMessage(1002);
                        }
                    });

                } else {
                    // Any other http URL is registered with setAvatar as-is, without a file
                    // upload.
                    uploadAvatarUrl(selectedAvatarPath);

                }
            } else if (selectedAvatarPath.startsWith("res")) {
                // 本地默认头像文件真实路径
                new Thread(saveDefaultAvatarTask).start();

            } else {
                // Plain local paths, such as a picked photo, go straight to the upload service.
                uploadHandler.sendEmptyMessage(1002);
            }
        }
    }

    /**
     * 生成一个未被选用的随机下标
     */
    public final int randomUnusedIndex() {
        // Draws again whenever the index is already in randomIndexes. With 6 entries and draws 3,
        // 1, 3, 5, 0 the list becomes [3, 1, 5, 0], and the repeated 3 costs one extra call.
        Random random = new Random();
        int index = random.nextInt(avatarList.size());
        if (randomIndexes.contains(index)) {
            return randomUnusedIndex();
        }
        return index;
    }

    /**
     * 拉起本地图片选择器
     */
    public final void openImagePicker(boolean isCrop) {
        // Single image, camera allowed and no compression inside the picker, because the result is
        // compressed below.
        ImagePicker.getInstance()
                .setMediaType(0)
                .setShowCamera(true)
                .setMaxCount(1)
                .setCompress(false)
                .setCrop(isCrop)
                .start(new ImagePickCallback() {
                    @Override
                    public void onResult(List<FileEntity> data) {
                        if (data.size() > 0) {
                            // Compresses to quality 80 under a byte cap of the configured
                            // megabytes times 1024 times 1024; e.g. 2 MB gives 2097152 bytes.
                            String path = ImageCompressUtil.compress(data.get(0).getCropPath(), StorageConfig.CROP_FILE_PATH, 80, (int) (AppConfig.getInstance().getMaxImageSizeMb() * 1024.0F * 1024.0F), false);
                            currentAvatar = path;
                            ImageLoader.INSTANCE.loadAvatar(icon_avatar, "" + currentAvatar);
                            // Clearing it makes the finish button fall back to this picked photo.
                            selectedAvatarPath = null;

                            //从本地相册选择完后
                            rl_avatar2.setVisibility(View.GONE);
                            rl_avatar3.setVisibility(View.GONE);
                            ll_four_img.setVisibility(View.GONE);
                            icon_avatar1_st.setVisibility(View.VISIBLE);
                            // A picked file is never treated as a server default.
                            defaultAvatarFlag = 0;
                        }
                    }
                });

    }

    /**
     * 加载第三方头像
     */
    public final void loadThirdPartyAvatar() {
        if (mLoadingView != null) {
            mLoadingView.showLoading(false);
        }

        // The default list is fetched only after the download settles either way, so
        // isThirdPartyAvatarLoaded is set before fetchDefaultAvatars reads it.
        if (!StringUtil.isEmpty(thirdAvatar)) {
            DownloadUtil.download(mContext, false, thirdAvatar, 1, StorageConfig.DOWNLOAD_PATH, new DownloadCallback<String>() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    isThirdPartyAvatarLoaded = false;
                    if (mLoadingView != null) {
                        mLoadingView.dismissLoadingView();
                    }
                    // On failure the gender default is shown, and the server list may still
                    // replace it.
                    useDefaultAvatar(false);
                    fetchDefaultAvatars();
                }

                @Override
                public void onResponse(String response) {
                    isThirdPartyAvatarLoaded = true;
                    if (mLoadingView != null) {
                        mLoadingView.dismissLoadingView();
                    }
                    // currentAvatar becomes a local file path, which uploadSelectedAvatar sends
                    // through the service branch.
                    currentAvatar = response;
                    ImageLoader.INSTANCE.loadAvatarUri(icon_avatar, Uri.fromFile(new File(response)));
                    fetchDefaultAvatars();
                }
            });
        } else {
            fetchDefaultAvatars();
        }
    }

    /**
     * 拉取默认头像列表，以注册界面的 gender 字段值作为参数
     */
    public final void fetchDefaultAvatars() {
        HttpClient.getInstance().create(ApiService.class).getDefaultAvatars(gender).enqueue(new HttpCallback<BaseEntity<UserDefaultAvatarEntity.Data>>() {
            @Override
            public void onAfter() {
                if (mLoadingView != null) {
                    mLoadingView.dismissLoadingView();
                }
            }

            @Override
            public void onFail(retrofit2.Call<BaseEntity<UserDefaultAvatarEntity.Data>> call, Throwable t, int httpCode) {
                // On failure the gender default is kept as the fallback unless a third-party
                // avatar is already shown.
                if (!isThirdPartyAvatarLoaded) {
                    useDefaultAvatar(false);
                }
            }

            @Override
            public void onOtherRet(BaseEntity<UserDefaultAvatarEntity.Data> response, int ret) {
                if (!isThirdPartyAvatarLoaded) {
                    useDefaultAvatar(false);
                }
            }

            @Override
            public void onSuc(BaseEntity<UserDefaultAvatarEntity.Data> response) {
                // The list is stored even when a third-party avatar is shown, so skipping can
                // still pick from it.
                avatarList = response.getData().getAvatars();

                String register_text = response.getData().getRegister_text();
                // The server can relabel the finish button; null or empty keeps the layout text.
                if (register_text != null && !"".equals(register_text)) {
                    btn_finish_regist.setText(register_text);
                }

                if (!isThirdPartyAvatarLoaded) {
                    if (avatarList != null && avatarList.size() > 0) {
                        // One to three entries use single slots. Exactly four uses the two-row
                        // layout without the shuffle button, and more than four adds the shuffle
                        // button. Every case preselects the first entry.
                        if (avatarList.size() == 1) {
                            rl_avatar2.setVisibility(View.GONE);
                            rl_avatar3.setVisibility(View.GONE);
                            ll_four_img.setVisibility(View.GONE);
                            ll_change.setVisibility(View.GONE);
                            currentAvatar = PathUtil.toFileUrl(avatarList.get(0));
                            showAvatarImage(avatarList.get(0), icon_avatar);
                        } else if (avatarList.size() == 2) {
                            rl_avatar2.setVisibility(View.VISIBLE);
                            rl_avatar3.setVisibility(View.GONE);
                            ll_four_img.setVisibility(View.GONE);
                            ll_change.setVisibility(View.GONE);
                            currentAvatar = PathUtil.toFileUrl(avatarList.get(0));
                            showAvatarImage(avatarList.get(0), icon_avatar);
                            showAvatarImage(avatarList.get(1), icon_avatar2);
                        } else if (avatarList.size() == 3) {
                            rl_avatar2.setVisibility(View.VISIBLE);
                            rl_avatar3.setVisibility(View.VISIBLE);
                            ll_four_img.setVisibility(View.GONE);
                            ll_change.setVisibility(View.GONE);
                            currentAvatar = PathUtil.toFileUrl(avatarList.get(0));
                            showAvatarImage(avatarList.get(0), icon_avatar);
                            showAvatarImage(avatarList.get(1), icon_avatar2);
                            showAvatarImage(avatarList.get(2), icon_avatar3);

                        } else if (avatarList.size() == 4) {
                            rl_avatar2.setVisibility(View.VISIBLE);
                            rl_avatar3.setVisibility(View.GONE);
                            ll_four_img.setVisibility(View.VISIBLE);
                            ll_change.setVisibility(View.GONE);
                            currentAvatar = PathUtil.toFileUrl(avatarList.get(0));
                            showAvatarImage(avatarList.get(0), icon_avatar);
                            showAvatarImage(avatarList.get(1), icon_avatar2);
                            showAvatarImage(avatarList.get(2), icon_avatar3_twoline);
                            showAvatarImage(avatarList.get(3), icon_avatar4);
                        } else if (avatarList.size() > 4) {
                            rl_avatar2.setVisibility(View.VISIBLE);
                            rl_avatar3.setVisibility(View.GONE);
                            ll_four_img.setVisibility(View.VISIBLE);
                            ll_change.setVisibility(View.VISIBLE);
                            currentAvatar = PathUtil.toFileUrl(avatarList.get(0));
                            showAvatarImage(avatarList.get(0), icon_avatar);
                            showAvatarImage(avatarList.get(1), icon_avatar2);
                            showAvatarImage(avatarList.get(2), icon_avatar3_twoline);
                            showAvatarImage(avatarList.get(3), icon_avatar4);
                        }
                    } else {
                        //avatarList = null 可能发生
                        useDefaultAvatar(false);
                    }
                    // Marks the current selection as a server default (or the gender fallback) so
                    // an http URL is downloaded before upload.
                    defaultAvatarFlag = 1;
                } else {
                    // A shown third-party avatar is a local file, not a default.
                    defaultAvatarFlag = 0;
                }
            }
        });
    }

    public final void showAvatarImage(String avatarUrl, ImageView imageView) {
        ImageLoader.INSTANCE.loadAvatar(imageView, PathUtil.toFileUrl(avatarUrl));
    }


    /**
     * 按性别使用本地默认头像
     *
     * @param flag    为 true 时只记录默认头像地址，不刷新头像显示
     */
    public final void useDefaultAvatar(boolean flag) {
        // Starts as the male image and is overwritten for every gender other than 1.
        int defaultImgId = R.mipmap.ic_default_male_avatar;
        String defaultAvatarUri;
        if (gender == 1) {
            defaultAvatarUri = "res://" + mContext.getPackageName() + "/" + R.mipmap.ic_default_male_avatar;
        } else {
            defaultAvatarUri = "res://" + mContext.getPackageName() + "/" + R.mipmap.ic_default_female_avatar;
            defaultImgId = R.mipmap.ic_default_female_avatar;
        }
        currentAvatar = defaultAvatarUri;
        if (!flag) {
            ImageLoader.INSTANCE.loadAvatarUri(icon_avatar, Uri.parse("android.resource://" + getPackageName() + "/" + defaultImgId));
        }

    }

    /**
     * 把本地默认头像保存为文件，再交给上传流程
     */
    public Runnable saveDefaultAvatarTask = new Runnable() {
        public void run() {
            FileOutputStream fos = null;
            try {
                File avatarDir = new File(StorageConfig.AVATAR_DIR);
                // Creates the directory, then also runs FileUtil.createDir on the same path before
                // writing.
                if (!avatarDir.exists()) {
                    avatarDir.mkdir();
                }
                FileUtil.createDir(StorageConfig.AVATAR_DIR);
                File file = new File(StorageConfig.AVATAR_FILE_PATH);
                // Removes any earlier file so the new image is written from scratch.
                if (file.exists()) {
                    file.delete();
                }
                fos = new FileOutputStream(StorageConfig.AVATAR_FILE_PATH);
                Bitmap bitmap = null;
                if (gender == 1) {
                    bitmap = BitmapFactory.decodeResource(RegistUploadAvatarActivity.this.getResources(), R.mipmap.ic_default_male_avatar);
                } else {
                    bitmap = BitmapFactory.decodeResource(RegistUploadAvatarActivity.this.getResources(), R.mipmap.ic_default_female_avatar);
                }
                // PNG is lossless, so the quality value 80 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 80, fos);
                fos.flush();
                selectedAvatarPath = StorageConfig.AVATAR_FILE_PATH;
                // The handler runs on the thread that created it, the activity's main thread,
                // where the toast and startService run.
                uploadHandler.sendEmptyMessage(1002);
                bitmap.recycle();
            } catch (Exception e) {
                e.printStackTrace();
                // On any failure the progress dialog is dismissed and nothing is uploaded.
                if (uploadProgressDialog != null && uploadProgressDialog.isShowing()) {
                    uploadProgressDialog.dismiss();
                }
            } finally {
                try {
                    if (fos != null) {
                        fos.close();
                    }
                    LogUtil.e("saveBitmap", "File addGroupMembers Success===>" + new File(StorageConfig.AVATAR_FILE_PATH).exists());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Handles message 1002, the common step that passes a local avatar file to UpLoadService.
     */
    public Handler uploadHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1002) {
                // Rejects an empty path or one still on the "res" scheme, which only happens if
                // the resource was not saved as a file.
                if (TextUtils.isEmpty(selectedAvatarPath) || selectedAvatarPath.startsWith("res")) {
                    if (uploadProgressDialog != null && uploadProgressDialog.isShowing()) {
                        uploadProgressDialog.dismiss();
                    }
                    Toast.makeText(mContext, "上传头像选择失败，请重新选择照片", Toast.LENGTH_SHORT).show();
                } else {
                    // The file path is published through MyApplication and the intent carries only
                    // type codes.
                    MyApplication.setInit_avatar_path(selectedAvatarPath);
                    Intent otherIntent = new Intent(mContext, UpLoadService.class);
                    otherIntent.putExtra("type", 4);
                    // "type_regist" is the same tag onEvent checks, so only this screen's upload
                    // results are handled there.
                    otherIntent.putExtra("from_type", "type_regist");
                    otherIntent.putExtra("INIT_AVATAR", 8);
                    startService(otherIntent);
                }
            }
            return false;
        }
    });

    @Override
    public void setAppTheme() {

    }

    /**
     * Registers the avatar URL for the current user, sending the default flag with it; on success
     * it saves the new avatar locally and leaves the screen.
     */
    public final void uploadAvatarUrl(final String faceUrl) {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", "" + UserManager.getInstance().getUid());
        params.put("avatar", faceUrl);
        params.put("isDefaultAvatar", defaultAvatarFlag);
        HttpClient.getInstance().create(AvatarApi.class).setAvatar(params).enqueue(new HttpCallback<BaseEntity<NewUserInfoEntity>>() {

            @Override
            public void onAfter() {
                // onAfter closes the dialog whatever the outcome.
                if (uploadProgressDialog != null && uploadProgressDialog.isShowing()) {
                    uploadProgressDialog.dismiss();
                }
            }

            @Override
            public void onFail(retrofit2.Call<BaseEntity<NewUserInfoEntity>> call, Throwable t, int httpCode) {
                Toast.makeText(RegistUploadAvatarActivity.this, "上传头像接口请求失败" + httpCode, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuc(BaseEntity<NewUserInfoEntity> response) {
                // The user is updated only when ret is 0 and data is present; ret 0 without data
                // shows the server text.
                if (response.getRet() == 0) {
                    if (response.getData() != null) {
                        // Notifies other screens through AvatarUpdateEvent, then saves the new
                        // avatar in the in-memory user and the persistent store before leaving.
                        AppConfig.getInstance().onUserInfoChanged();
                        SystemCookieUtil.removeCookie();
                        LogUtil.e("UploadUserAvatarEvent", "faceUrl===>" + response.getData().getAvatar());
                        MyApplication.getBus().post(new AvatarUpdateEvent());
                        UserManager.getInstance().getUserDataEntity().setAvatar(response.getData().getAvatar());
                        AccountUtil.refreshUserInfo();
                        UserDataStore.getInstance().saveUser(UserManager.getInstance().getUserDataEntity());
                        finishActivity();
                    } else {
                        Toast.makeText(RegistUploadAvatarActivity.this, response.getText(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onOtherRet(BaseEntity<NewUserInfoEntity> response, int ret) {

            }
        });
    }

    public final void finishActivity() {
        // Guide type 1 leads to follow recommendations; otherwise MainTabActivity opens only when
        // AppUtil reports it ready.
        if (AppConfig.getInstance().getGuideType() == 1) {
            startActivity(new Intent(this, FollowRecommendActivity.class));
        } else {
            if (AppUtil.isMainTabReady()) {
                startActivity(new Intent(this, MainTabActivity.class));
            }
        }
        //清理本地图片
        if (!TextUtils.isEmpty(selectedAvatarPath) && !selectedAvatarPath.startsWith("http") && !selectedAvatarPath.startsWith("res")) {
            try {
                File file = new File(selectedAvatarPath);
                file.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        finish();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration in init.
        MyApplication.getBus().unregister(this);
    }

    public void onEvent(UploadAvatarEvent event) {
        // Ignores upload events whose type is not this screen's tag.
        if ("type_regist".equals(event.getType())) {
            if (event.isSuccess()) {
                // The returned remote URL goes through setAvatar, which completes registration.
                uploadAvatarUrl(event.getAvatarUrl());
            } else {
                if (uploadProgressDialog != null && uploadProgressDialog.isShowing()) {
                    uploadProgressDialog.dismiss();
                }
                Toast.makeText(RegistUploadAvatarActivity.this, "七牛上传头像失败", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
