/*
 * Builds the app's settings screen: it binds the setting rows, shows or hides them from the loaded
 * base configuration and the login state, and sends each tap to a sub-screen, a dialog or an
 * action. Setup runs in a fixed order: init binds views and waits for the base settings if needed,
 * then updateVisibility runs initViewState (which calls initListener), creates the progress
 * dialogs and starts a background cache-size count. Background work reports back through
 * messageHandler, which updates the cache label and closes the delete spinner on the UI thread.
 * The update check and the cache clearing each run their own asynchronous chain and share the
 * dialog fields declared on the class.
 */
package com.elveto.forum.activity;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.WebIconDatabase;
import android.webkit.WebStorage;
import android.webkit.WebViewDatabase;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elveto.forum.MyApplication;
import com.elveto.forum.R;
import com.elveto.forum.activity.My.PrivateProtectActivity;
import com.elveto.forum.activity.My.SetPrivateInfoActivity;
import com.elveto.forum.activity.Setting.DarkThemeActivity;
import com.elveto.forum.activity.Setting.ExplainActivity;
import com.elveto.forum.activity.Setting.ManagerAccountActivity;
import com.elveto.forum.activity.Setting.SettingAccountActivity;
import com.elveto.forum.activity.Setting.SettingAppFontSizeActivity;
import com.elveto.forum.activity.Setting.SettingEMChatActivity;
import com.elveto.forum.activity.Setting.SettingNotificationActivity;
import com.elveto.forum.activity.Setting.SettingOlderModeActivity;
import com.elveto.forum.activity.Setting.SettingRewardActivity;
import com.elveto.forum.activity.Setting.SettingVideoActivity;
import com.elveto.forum.activity.Setting.help.HelpActivity;
import com.elveto.forum.base.BaseActivity;
import com.elveto.forum.entity.CheckVersionEntity;
import com.elveto.forum.js.system.SystemCookieUtil;
import com.elveto.forum.util.AccountUtil;
import com.elveto.forum.util.JumpUtil;
import com.elveto.forum.util.UpdateUtil;
import com.elveto.forum.wedgit.ToggleButton;
import com.qianfan.qfim.core.QfImManager;
import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.event.LoginOutEvent;
import com.qianfanyun.base.entity.event.chat.RefreshChatEvent;
import com.qianfanyun.base.util.DownloadUtil;
import com.qianfanyun.base.util.SignUtil;
import com.qianfanyun.base.wedgit.dialog.Custom2btnDialog;
import com.tencent.smtt.sdk.QbSdk;
import com.wangjing.utilslibrary.DensityUtils;
import com.wangjing.utilslibrary.LogUtil;
import com.wangjing.utilslibrary.ResUtil;
import com.wangjing.utilslibrary.ShareDialog;
import com.wangjing.utilslibrary.StringUtil;

import account.UserManager;

import api.VersionService;

import callback.DownloadCallback;
import callback.HttpCallback;

import messagestore.MessageStore;

import config.AppConfig;

import constant.EnvConfig;
import appinfo.StorageConfig;

import dialog.DialogFactory;

import event.AccountCancelEvent;
import event.NightModeChangeEvent;

import http.HttpClient;

import java.io.File;
import java.io.FileInputStream;

import okhttp3.Call;

import prefs.PrefsUtil;


import session.SessionManager;

/**
 * Settings screen that handles most row taps itself through onClick. The back row, font, update,
 * clear-chat and older-mode rows get their own anonymous listeners in initListener. It also
 * listens on the application bus for AccountCancelEvent.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = SettingActivity.class.getSimpleName();
    /**
     * Handler what-code for a message whose data bundle carries the already formatted cache size
     * under the key "size"; sendCacheSize sends it.
     */
    public static final int MSG_SET_CACHE_SIZE = 0;
    /**
     * Handler what-code that closes deleteProgressDialog; clearCache sends it with a 1000 ms delay
     * once the base settings have been fetched again.
     */
    public static final int MSG_DISMISS_DIALOG = 1;
    @BindView(R.id.rl_finish)
    public RelativeLayout rl_finish; // 返回
    @BindView(R.id.setting_clear_chat)
    public RelativeLayout setting_clear_chat; //清空聊天记录
    @BindView(R.id.tv_setting)
    public TextView tv_setting; //设置
    @BindView(R.id.setting_cache_num)
    public TextView setting_cache_num; //缓存量
    @BindView(R.id.setting_feed_back)
    public RelativeLayout setting_feed_back; //意见反馈
    @BindView(R.id.setting_font)
    public RelativeLayout setting_font; //字体
    @BindView(R.id.setting_clear_cache)
    public RelativeLayout setting_clear_cache; //清空缓存
    @BindView(R.id.setting_update)
    public RelativeLayout setting_update; //检查版本更新
    @BindView(R.id.setting_app_info)
    public RelativeLayout setting_app_info;  //关于我们
    @BindView(R.id.setting_read_history)
    public RelativeLayout setting_read_history; //访问记录
    @BindView(R.id.setting_notification)
    public RelativeLayout setting_notification;//消息推送
    @BindView(R.id.setting_message)
    public RelativeLayout setting_message;//消息设置
    @BindView(R.id.setting_dark_mode)
    public RelativeLayout rlSettingDarkMode;//深色模式
    @BindView(R.id.rl_setting_help)
    public RelativeLayout rlSettingHelp;//帮助
    @BindView(R.id.tool_bar)
    public Toolbar toolbar;
    @BindView(R.id.rl_setting_login_or_logout)
    public RelativeLayout rl_setting_login_or_logout; //登录/退出
    @BindView(R.id.tv_setting_login_or_logout)
    public TextView tv_setting_login_or_logout;
    @BindView(R.id.rl_setting_reward)
    public RelativeLayout rl_setting_reward;
    @BindView(R.id.rl_manage_account)
    public RelativeLayout rl_manager_account;
    @BindView(R.id.rl_setting_private)
    public RelativeLayout rl_setting_private;
    @BindView(R.id.rl_setting_private_protect)
    public RelativeLayout rl_setting_private_protect; // 隐私保护权限设置
    @BindView(R.id.rl_setting_account)
    public RelativeLayout rl_setting_account;//账号与安全
    @BindView(R.id.tb_night)
    public ToggleButton tb_night;//夜间模式
    @BindView(R.id.setting_older_mode)
    public RelativeLayout settingOlderMode;//长辈模式
    @BindView(R.id.rl_setting_video)
    public RelativeLayout rl_setting_video;  //播放设置
    /**
     * Spinner shown while the cache is deleted. It is created in updateVisibility, shown in
     * clearCache and dismissed only through MSG_DISMISS_DIALOG.
     */
    public ProgressDialog deleteProgressDialog;
    /**
     * Looked up with findViewById in init instead of through a ButterKnife binding, so it must be
     * assigned before initListener attaches this activity as its click listener.
     */
    public RelativeLayout settingAppExplain;
    /**
     * Builder for the debug-only public-key dialog; a new one is made on every title tap.
     */
    public AlertDialog.Builder keyDialogBuilder;
    /**
     * Builder for the "new version found" dialog, recreated on each successful update check that
     * reports an update.
     */
    public android.app.AlertDialog.Builder updateDialogBuilder;
    /**
     * Read from the launching intent's "IS_JOIN_MEET" extra in init, with 0 when the extra is
     * absent.
     */
    public int joinMeetType;       //是否加入会议
    /**
     * Loading dialog for the version check. updateVisibility creates it, and checkUpdate creates
     * it lazily if it is still null.
     */
    public ProgressDialog checkUpdateDialog; //检查版本的loading状态
    /**
     * Holds the most recent background cache-clearing thread; each confirmed clear replaces it
     * with a new thread.
     */
    public Thread clearCacheThread;

    /**
     * Built on the thread that constructs the activity, so its messages are handled on the UI
     * thread. Worker threads use it to touch views they must not change directly.
     */
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_SET_CACHE_SIZE:

                    // The size string is formatted on the worker thread, so this branch only shows
                    // the text and makes the label visible, which initViewState had hidden.
                    Bundle data = msg.getData();
                    String fileSize = data.getString("size");
                    setting_cache_num.setText(fileSize);
                    setting_cache_num.setVisibility(View.VISIBLE);
                    break;
                case MSG_DISMISS_DIALOG:
                    // The isShowing check avoids dismissing a spinner that is already closed, for
                    // example after the activity state has changed during the one-second delay.
                    if (deleteProgressDialog.isShowing()) {
                        deleteProgressDialog.dismiss();
                    }
                    break;

                default:
                    break;
            }
        }
    };


    /**
     * 检查版本
     */
    public final void checkUpdate() {
        // Shows a loading dialog and asks the version service about the current versionName
        // resource plus the screen info. On a reported update it builds a non-cancelable dialog
        // whose positive action depends on the URL type and on any APK already downloaded.
        if (checkUpdateDialog == null) {
            // 初始化弹框
            checkUpdateDialog = DialogFactory.createProgressDialog(this);
            checkUpdateDialog.setMessage(mContext.getString(R.string.check_update));
        }
        checkUpdateDialog.show();
        String verCode = ResUtil.getString(R.string.versionName);
        // Runs asynchronously; the callbacks below are the only place the loading dialog is
        // closed, so each path checks isShowing before dismissing.
        HttpClient.getInstance().create(VersionService.class).checkVersion(verCode, DensityUtils.getScreenInfo()).enqueue(new HttpCallback<BaseEntity<CheckVersionEntity.VersionInfoEntity>>() {
            @Override
            public void onSuc(BaseEntity<CheckVersionEntity.VersionInfoEntity> ret) {
                if (checkUpdateDialog != null && checkUpdateDialog.isShowing()) {
                    checkUpdateDialog.dismiss();
                }
                // Concatenating with "" turns a null URL or version name into the text "null"
                // instead of a null reference.
                final String filePath = "" + ret.getData().getUrl();
                final String updateContent = ret.getData().getContent();
                final String versionName = "" + ret.getData().getVersion_name();
                // No dialog is shown only when both the forced-upgrade reminder and the update
                // content are empty; either one alone is enough to offer the update.
                if (TextUtils.isEmpty(ret.getData().getForce_upgrade_reminder()) && TextUtils.isEmpty(updateContent)) {
                    LogUtil.info(TAG, "无需升级的版本");
                } else {
                    updateDialogBuilder = new android.app.AlertDialog.Builder(SettingActivity.this);
                    updateDialogBuilder.setTitle("发现新版本");
                    updateDialogBuilder.setMessage("" + ret.getData().getContent());
                    final UpdateUtil updateUtil = UpdateUtil.INSTANCE;
                    String tPositiveLabel = "去下载";
                    // Picks the button label. A direct APK URL with no saved APK, or with a saved
                    // APK older than versionName, gives "去下载". A direct APK URL whose saved APK is
                    // current gives "去安装". Any other URL gives "跳转浏览器下载", which opens the browser.
                    if (updateUtil.isApkUrl(filePath)) {
                        if (StringUtil.isEmpty(updateUtil.getApkPath()) || updateUtil.isApkOutdated(versionName)) {
                            tPositiveLabel = "去下载";
                        } else {
                            tPositiveLabel = "去安装";
                        }
                    } else {
                        tPositiveLabel = "跳转浏览器下载";
                    }

                    // The label is copied into a final local so the click listener can switch on
                    // it; the switch must use the same strings as the assignments above, or the
                    // click falls to the default download case.
                    final String labelCopy = tPositiveLabel;
                    updateDialogBuilder.setPositiveButton(labelCopy, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            try {
                                switch (labelCopy) {
                                    case "去安装":
                                        File file = new File(updateUtil.getApkPath());
                                        ShareDialog.installApk(mContext, file);
                                        break;
                                    case "跳转浏览器下载":
                                        updateUtil.openInBrowser(mContext, filePath);
                                        break;
                                    default:
                                        downloadApk(filePath, versionName);
                                        break;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            dialogInterface.dismiss();
                        }
                    }).setNegativeButton("取消", null);
                    updateDialogBuilder.setCancelable(false);
                    updateDialogBuilder.create().show();
                }
            }

            @Override
            public void onFail(retrofit2.Call<BaseEntity<CheckVersionEntity.VersionInfoEntity>> call, Throwable t, int errorType) {
                if (checkUpdateDialog != null && checkUpdateDialog.isShowing()) {
                    checkUpdateDialog.dismiss();
                }
            }

            // onAfter dismisses again as a catch-all, so the loading dialog closes whichever
            // result callback ran.
            @Override
            public void onAfter() {
                if (checkUpdateDialog != null && checkUpdateDialog.isShowing()) {
                    checkUpdateDialog.dismiss();
                }
            }

            @Override
            public void onOtherRet(BaseEntity<CheckVersionEntity.VersionInfoEntity> ret, int errorType) {
                // For a ret code of 10001 the server's text is shown as a toast; any other
                // non-success code closes the loading dialog.
                if (ret.getRet() == 10001) {
                    Toast.makeText(mContext, "" + ret.getText(), Toast.LENGTH_SHORT).show();
                } else {
                    if (checkUpdateDialog != null && checkUpdateDialog.isShowing()) {
                        checkUpdateDialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Asks for confirmation, then clears WebView data and Glide's memory cache on the UI thread. A
     * worker thread deletes the disk caches, re-counts the size and fetches the base settings
     * again. The spinner closes one second after those settings arrive.
     */
    public final void clearCache() {
        final Custom2btnDialog dialog = new Custom2btnDialog(this);
        dialog.showInfo("确定要清除缓存？", "确定", "取消");
        dialog.getOkButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Assumes updateVisibility has already created deleteProgressDialog, which init
                // only calls once the base settings are available.
                deleteProgressDialog.show();
                // Each WebView store (cookies, web storage, saved logins, HTTP auth, form data,
                // icons, geolocation grants) is cleared in one try block, so an exception stops
                // the remaining calls but the disk clearing below still runs.
                try {
                    CookieManager.getInstance().removeAllCookies(null);
                    WebStorage.getInstance().deleteAllData();
                    WebViewDatabase.getInstance(mContext).clearUsernamePassword();
                    WebViewDatabase.getInstance(mContext).clearHttpAuthUsernamePassword();
                    WebViewDatabase.getInstance(mContext).clearFormData();
                    WebIconDatabase.getInstance().removeAllIcons();
                    GeolocationPermissions.getInstance().clearAll();
                    if (AppConfig.getInstance().isUseX5()) {
                        //清除x5缓存
                        QbSdk.clearAllWebViewCache(mContext, true);
                    }
                    // Glide requires clearMemory on the main thread and clearDiskCache on a
                    // background thread, which is why the two calls sit on different threads.
                    com.bumptech.glide.Glide.get(mContext).clearMemory();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The file deletions can be slow, so they run off the UI thread; sendCacheSize
                // then posts the new total through messageHandler.
                clearCacheThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        AppConfig.getInstance().clearCache();
                        SystemCookieUtil.removeCookie();
                        DownloadUtil.clearDownloadCache(mContext);
                        // 清除文件缓存
                        fileutil.FileUtil.deleteFile(new File(StorageConfig.CACHE_PATH));
                        fileutil.FileUtil.deleteFile(new File(StorageConfig.TEMP_PATH));

                        // 清除bitmap缓存
                        com.bumptech.glide.Glide.get(mContext).clearDiskCache();
                        fileutil.FileUtil.deleteFile(mContext.getCacheDir());
                        fileutil.FileUtil.deleteFile(mContext.getExternalCacheDir());
                        // Re-measures the same four folders deleted above, so the label shows what
                        // is left after deletion rather than a fixed zero.
                        sendCacheSize();
                        // 读取新配置文件

                        AppConfig.getInstance().requestBaseSetting(new config.BaseSettingListener() {
                            @Override
                            public void onBaseSettingReceived(boolean isChange) {
                                SettingActivity.this.messageHandler.sendEmptyMessageDelayed(MSG_DISMISS_DIALOG, 1000);
                            }
                        });
                    }
                });
                clearCacheThread.start();
                dialog.dismiss();
            }
        });
        dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Downloads the APK into StorageConfig.DOWNLOAD_PATH, named from the app's pinyin name and
     * versionName, and starts installation when it finishes. An empty URL only logs an error. A
     * download error clears the update helper's download state.
     */
    public final void downloadApk(String filePath, String versionName) {
        if (!StringUtil.isEmpty(filePath)) {
            DownloadUtil.download(mContext, false, filePath, 2, StorageConfig.DOWNLOAD_PATH, new DownloadCallback<String>() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    UpdateUtil.INSTANCE.clearDownload();
                }

                @Override
                public void onResponse(String response) {
                    try {
                        LogUtil.d("response : " + response);
                        if (!StringUtil.isEmpty(response)) {
                            // A finished path ending in ".apk.1" is renamed to end in ".apk". For
                            // example "/dl/app.apk.1" becomes "/dl/app.apk", and the first entry
                            // listed in the download folder is renamed to that path.
                            if (response.endsWith(".apk.1")) {
                                response = response.replace(".apk.1", ".apk");
                                File downloadPath = new File(StorageConfig.DOWNLOAD_PATH);
                                if (downloadPath != null && downloadPath.exists()) {
                                    File[] files = downloadPath.listFiles();
                                    if (files.length > 0) {
                                        files[0].renameTo(new File(response));
                                    }
                                }
                            }
                        }
                        // The "downloadFinish" flag is set even when the response is empty and no
                        // install is attempted.
                        PrefsUtil.getInstance().putBoolean("downloadFinish", true);
                        // 安装
                        try {
                            if (!StringUtil.isEmpty(response)) {
                                File file = new File(response);
                                ShareDialog.installApk(mContext, file);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, getString(R.string.app_name_pinyin), versionName);
        } else {
            LogUtil.e(TAG, "下载地址为空");
        }
    }

    /**
     * Must run after the base settings are loaded, because the reward and chat rows read AppConfig
     * values. It also creates both progress dialogs and starts the first cache-size count.
     */
    public final void updateVisibility() {
        // Hides the cache label and wires all listeners before the count below can make the label
        // visible again.
        initViewState();

        //公钥信息
        showPublicKeyDialog();

        //清空缓存的转圈
        deleteProgressDialog = DialogFactory.createProgressDialog(this);
        deleteProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        deleteProgressDialog.setMessage("正在删除...");

        //检查版本的loading状态
        checkUpdateDialog = DialogFactory.createProgressDialog(this);
        checkUpdateDialog.setMessage(getString(R.string.check_update));
        // The folder walk runs on its own thread, and the result comes back through
        // messageHandler.
        new Thread(this::sendCacheSize).start();

        // Without the coin check, the reward row shows only when rewards are open (1) and chat is
        // not closed ("1"). For example openReward 1 with closeChat "0" gives VISIBLE, while
        // openReward 0 gives GONE whatever the chat setting is.
        if (AppConfig.getInstance().getOpenReward() == 1) {
            if ("1".equals(AppConfig.getInstance().getCloseChat())) {
                rl_setting_reward.setVisibility(View.GONE);
            } else {
                rl_setting_reward.setVisibility(View.VISIBLE);
            }
        } else {
            rl_setting_reward.setVisibility(View.GONE);
        }
        // A hidden coin hides the reward row too; otherwise the reward and chat settings decide.
        int coinHideStatus = AppConfig.getInstance().getCoinHideStatus();
        if (coinHideStatus != 0) {
            rl_setting_reward.setVisibility(View.GONE);
        }

        // The account-management row is shown only to a logged-in user; its onClick case itself
        // does no login check.
        if (UserManager.getInstance().isLogin()) {
            rl_manager_account.setVisibility(View.VISIBLE);
        } else {
            rl_manager_account.setVisibility(View.GONE);
        }

        if ("1".equals(AppConfig.getInstance().getCloseChat())) {
            setting_clear_chat.setVisibility(View.GONE);
        } else {
            setting_clear_chat.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 取得文件夹大小
     *
     * @param f File
     * @return long
     */
    public final long getFolderSize(java.io.File f) {
        // Walks the tree depth first, adding each regular file's available() byte count. A folder
        // that cannot be listed contributes 0, and an I/O error stops the walk and returns the sum
        // gathered so far.
        long size = 0;
        try {
            java.io.File flist[] = f.listFiles();
            if (flist != null) {
                for (int i = 0; i < flist.length; i++) {
                    if (flist[i].isDirectory()) {
                        size = size + getFolderSize(flist[i]);
                    } else {
                        // Each stream is opened only to read its size and is closed right after.
                        FileInputStream fis = new FileInputStream(flist[i]);
                        size = size + fis.available();
                        fis.close();
                        LogUtil.info("file", "size:" + size);
                    }
                }
            }
        } catch (java.io.FileNotFoundException e) {
            e.printStackTrace();
        } catch (java.io.IOException e2) {
            e2.printStackTrace();
        }
        return size;
    }


    /**
     * Sends the size of the folders that clearCache empties to the cache row.
     */
    public final void sendCacheSize() {
        // Runs on worker threads (from updateVisibility and from the clear thread); only the
        // Message is sent to the UI thread. formatFileSize turns the byte total into a short size
        // string using the device locale.
        long size = getFolderSize(mContext.getCacheDir()) + getFolderSize(mContext.getExternalCacheDir())
                + getFolderSize(new File(StorageConfig.CACHE_PATH)) + getFolderSize(new File(StorageConfig.TEMP_PATH));
        Message msg = messageHandler.obtainMessage(MSG_SET_CACHE_SIZE);
        msg.getData().putString("size", android.text.format.Formatter.formatFileSize(mContext, size));
        messageHandler.sendMessage(msg);
    }

    /**
     * 初始化界面
     */
    public final void initViewState() {
        // Sets up the toolbar without a title, shows the login or logout label from the current
        // login state, and restores the night toggle from the "isShowNight" preference before
        // initListener attaches the toggle listener.
        rl_setting_login_or_logout.setOnClickListener(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        setting_cache_num.setVisibility(View.GONE);
        if (UserManager.getInstance().isLogin()) {
            tv_setting_login_or_logout.setText("退出当前账号");
        } else {
            tv_setting_login_or_logout.setText("登录");
        }

        // The dark-mode row is offered only on Android 10 (API 29, Q) and newer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            rlSettingDarkMode.setVisibility(View.VISIBLE);
        } else {
            rlSettingDarkMode.setVisibility(View.GONE);
        }

        // The update row is hidden when the site_from_oversea resource flag is true; otherwise it
        // keeps its layout visibility.
        if (getResources().getBoolean(R.bool.site_from_oversea)) {
            setting_update.setVisibility(View.GONE);
        }

        // toggleOn is called before initListener sets the toggle listener, so restoring the saved
        // state does not post a NightModeChangeEvent.
        if (PrefsUtil.getInstance().getBoolean("isShowNight", false)) {
            tb_night.toggleOn();
        }

        setUniversalTitle(tv_setting);
        initListener();
    }

    /**
     * Empty override without a super call, so the base class's setAppTheme body does not run for
     * this screen.
     */
    @Override
    public void setAppTheme() {

    }

    /**
     * Opens the login screen and closes this activity, unlike the login redirects in onClick,
     * which keep settings on the back stack.
     */
    public final void gotoLogin() {
        Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * 注销
     */
    public final void logout() {
        // Reports the logout for the current uid first, then runs the logout request. Only success
        // clears the session, posts LoginOutEvent and closes the screen; failure shows a toast and
        // keeps the user on settings.
        AccountUtil.onUserLogout(mContext, UserManager.getInstance().getUid());
        AccountUtil.logout(new AccountUtil.LogoutCallback() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess() {
                SessionManager.getInstance().clearSession();
                MyApplication.getBus().post(new LoginOutEvent());
                finish();
            }

            @Override
            public void onFailure(final String message) {
                // The toast is posted through runOnUiThread so the failure callback can come from
                // any thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String messageFinal;
                        // A blank server message gives the generic text; otherwise the message is
                        // appended after a comma.
                        if (TextUtils.isEmpty(message)) {
                            messageFinal = "退出登录失败...";
                        } else {
                            messageFinal = "退出登录失败," + message;
                        }

                        Toast.makeText(mContext, messageFinal, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * 展示公钥
     */
    public final void showPublicKeyDialog() {
        // Makes the settings title a hidden debug action that shows the signing public key with a
        // copy button. The listener is always attached, but it does nothing unless
        // EnvConfig.isDebug() is true or the key is empty.
        LogUtil.e("setQfAdapters", "setData了了了了了了");
        LogUtil.e("setData", "setData了了了了了了");
        tv_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (EnvConfig.isDebug()) {
                    final String publicKey = SignUtil.getPublicKey(mContext);
                    if (TextUtils.isEmpty(publicKey)) {
                        return;
                    }
                    keyDialogBuilder = new AlertDialog.Builder(mContext);
                    keyDialogBuilder.setTitle("公钥信息");
                    keyDialogBuilder.setMessage("" + publicKey);
                    keyDialogBuilder.setPositiveButton("复制", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            try {
                                // The key is copied to the clipboard as plain text with the label
                                // "SignLabel"; a failure is only printed and the dialog still
                                // closes.
                                ClipboardManager clipboardManager = (ClipboardManager) SettingActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                                clipboardManager.setPrimaryClip(ClipData.newPlainText("SignLabel", publicKey + ""));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            dialogInterface.dismiss();
                        }
                    });

                    keyDialogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });

                    keyDialogBuilder.setCancelable(true);
                    keyDialogBuilder.create().show();
                }
            }
        });
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Binds the views, registers on the bus and reads the intent extra, then either builds the
        // screen at once or shows a loading view until the base settings arrive.
        setContentView(R.layout.activity_setting);

        // ButterKnife must bind before any @BindView field is touched, including toolbar in the
        // next few lines.
        ButterKnife.bind(this);
        settingAppExplain = findViewById(R.id.setting_app_explain);
        setSlideBack();
        joinMeetType = getIntent().getIntExtra("IS_JOIN_MEET", 0);
        // Registration is paired with the unregister in onDestroy; it lets onEvent receive
        // AccountCancelEvent.
        MyApplication.getBus().register(this);
        toolbar.setContentInsetsAbsolute(0, 0);

        // The row visibility depends on base settings, so updateVisibility waits for them; in the
        // loading case it runs inside the callback after the loading view is dismissed.
        if (AppConfig.getInstance().isBaseSettingLoaded()) {
            updateVisibility();
        } else {
            mLoadingView.showLoading(true);
            AppConfig.getInstance().requestBaseSetting(new config.BaseSettingListener() {
                @Override
                public void onBaseSettingReceived(boolean needToast) {
                    mLoadingView.dismissLoadingView();
                    updateVisibility();
                }
            });

        }
    }

    /**
     * Called from initViewState. It gives the back, font, update, clear-chat and older-mode rows
     * their own listeners and routes the remaining rows to this activity's onClick.
     */
    public final void initListener() {
        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setting_font.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent fontIntent = new Intent(mContext, SettingAppFontSizeActivity.class);
                startActivity(fontIntent);
            }
        });
        setting_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkUpdate();
            }
        });

        // Clearing chat needs a login, and a logged-out tap goes to gotoLogin, which also closes
        // settings. Confirming wipes the local message and conversation stores and the IM
        // manager's messages, then posts RefreshChatEvent so open chat views can reload.
        setting_clear_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserManager.getInstance().isLogin()) {
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(SettingActivity.this);
                    builder.setMessage("将清空所有聊天记录");
                    builder.setPositiveButton("清空", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            MessageStore messageStore = MessageStore.INSTANCE;
                            messageStore.clearMessages();
                            messageStore.clearConversations();
                            QfImManager.INSTANCE.clearAllMessages();
                            MyApplication.getBus().post(new RefreshChatEvent());
                            dialogInterface.dismiss();
                        }
                    });

                    builder.setNegativeButton("取消", null);
                    builder.setCancelable(false);
                    builder.create().show();
                } else {
                    gotoLogin();
                }

            }
        });

        settingOlderMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //长辈模式
                startActivity(new Intent(mContext, SettingOlderModeActivity.class));
            }
        });
        // Read-history visibility is set here from the site id; its click still routes to onClick
        // in both cases.
        if (StorageConfig.siteId == 3774) {
            setting_read_history.setVisibility(View.GONE);
        } else {
            setting_read_history.setVisibility(View.VISIBLE);
        }

        settingAppExplain.setOnClickListener(this);
        setting_app_info.setOnClickListener(this);
        setting_clear_cache.setOnClickListener(this);
        setting_feed_back.setOnClickListener(this);
        setting_read_history.setOnClickListener(this);
        setting_notification.setOnClickListener(this);
        setting_message.setOnClickListener(this);
        rl_setting_reward.setOnClickListener(this);
        rl_setting_video.setOnClickListener(this);
        rl_setting_private.setOnClickListener(this);
        rl_setting_private_protect.setOnClickListener(this);
        rl_setting_account.setOnClickListener(this);
        rl_manager_account.setOnClickListener(this);
        rlSettingHelp.setOnClickListener(this);
        rlSettingDarkMode.setOnClickListener(this);

        // Saves the new state under "isShowNight", the same key initViewState reads, plays the
        // matching animation and posts NightModeChangeEvent to other bus listeners.
        tb_night.setOnToggleChanged(new ToggleButton.OnToggleChangedListener() {
            @Override
            public void onToggleChanged(boolean status) {
                PrefsUtil.getInstance().putBoolean("isShowNight", status);
                if (status) {
                    showNightAnimator();
                } else {
                    showDayAnimator();
                }
                MyApplication.getBus().post(new NightModeChangeEvent());
            }
        });
    }

    /**
     * Dispatches row taps by view id. Rows that need an account send logged-out users to
     * LoginActivity and keep this screen open; unknown ids are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_app_explain:
                startActivity(new Intent(SettingActivity.this, ExplainActivity.class));
                break;
            case R.id.setting_clear_cache:
                clearCache();
                break;
            case R.id.setting_app_info:
                startActivity(new Intent(SettingActivity.this, AboutUsActivity.class));
                break;
            case R.id.setting_feed_back:
                // Feedback needs both a logged-in user and a configured feedback forum id; a
                // missing id shows a toast and opens nothing.
                if (!UserManager.getInstance().isLogin()) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                    return;
                }
                String feedbackBoardID = AppConfig.getInstance().getFeedbackForumId();
                if (TextUtils.isEmpty(feedbackBoardID)) {
                    Toast.makeText(mContext, "请先设置意见反馈板块", Toast.LENGTH_SHORT).show();
                    return;
                }

                JumpUtil.jumpToForum(mContext, feedbackBoardID, true);
                break;
            case R.id.setting_read_history:
                startActivity(new Intent(this, ViewHistoryActivity.class));
                break;
            case R.id.setting_message:
                if (UserManager.getInstance().isLogin()) {
                    startActivity(new Intent(this, SettingEMChatActivity.class));
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.setting_notification:
                startActivity(new Intent(this, SettingNotificationActivity.class));
                break;
            case R.id.rl_setting_login_or_logout:
                // Logging out asks for confirmation first; a logged-out user is sent to gotoLogin
                // instead, which also closes settings.
                if (UserManager.getInstance().isLogin()) {
                    final Custom2btnDialog dialog = new Custom2btnDialog(this);
                    dialog.showInfo("确定要退出登录吗？", "确定", "取消");
                    dialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // logout() only starts the asynchronous logout, so the dialog closes
                            // before the result is known.
                            logout();
                            dialog.dismiss();
                        }
                    });
                    dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                } else {
                    gotoLogin();
                }
                break;
            case R.id.rl_setting_reward:
                if (UserManager.getInstance().isLogin()) {
                    Intent settingRewardIntent = new Intent(mContext, SettingRewardActivity.class);
                    startActivity(settingRewardIntent);
                } else {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            // No login check here, because updateVisibility shows this row only when a user is
            // logged in.
            case R.id.rl_manage_account:
                Intent manageAccountIntent = new Intent(mContext, ManagerAccountActivity.class);
                startActivity(manageAccountIntent);
                break;
            case R.id.rl_setting_private:
                if (UserManager.getInstance().isLogin()) {
                    Intent privacyIntent = new Intent(mContext, SetPrivateInfoActivity.class);
                    startActivity(privacyIntent);
                } else {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.rl_setting_private_protect:
                Intent privateProtectIntent = new Intent(mContext, PrivateProtectActivity.class);
                startActivity(privateProtectIntent);
                break;
            case R.id.rl_setting_account://账号安全
                if (UserManager.getInstance().isLogin()) {
                    Intent intent = new Intent(mContext, SettingAccountActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.rl_setting_help:
                Intent helpIntent = new Intent(mContext, HelpActivity.class);
                startActivity(helpIntent);
                break;
            case R.id.setting_dark_mode:
                //深色模式
                Intent darkIntent = new Intent(mContext, DarkThemeActivity.class);
                startActivity(darkIntent);
                break;
            case R.id.rl_setting_video:
                // 播放设置
                startActivity(new Intent(mContext, SettingVideoActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Unregisters from the bus registered in init, so no more events reach this finished activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        MyApplication.getBus().unregister(this);

    }

    /**
     * Bus callback for an account cancellation; it closes the settings screen so it is not left
     * open for a cancelled account.
     */
    public void onEvent(AccountCancelEvent event) {
        LogUtil.e("===注销成功", "关闭SettingActivity");
        finish();
    }

    /**
     * Finishes directly instead of running the default back handling.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Adds nothing beyond the superclass call; views are not refreshed on resume, so login-state
     * labels keep the values set in initViewState.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
