/*
 * Sets up the application process at startup and holds process-wide state that screens read and
 * write through static fields and accessors. onCreate first loads build resources into
 * StorageConfig and then installs the providers for routing, adapters, event bus, emoji and
 * network errors. After that it migrates stored users and registers an activity lifecycle callback
 * that counts started activities to detect moves to the foreground and background. SDKs gated on
 * privacy consent start in lateInit, which onCreate calls only when the stored consent flag is
 * true. initChat connects the instant-messaging core: received messages drive notifications,
 * command messages drive logout, module updates, affairs and profile refreshes, and token or
 * other-device events trigger a server login check that either reconnects or resets the account.
 * The tokenCheckPending flag links that check to the lifecycle callback's reconnect step.
 */
package com.elveto.forum;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.database.CursorWindow;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.logger.LogStrategy;

import io.reactivex.functions.Consumer;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.fastjson.JSON;
import com.hjq.permissions.XXPermissions;
import com.elveto.forum.activity.Chat.AlertDialog;
import com.elveto.forum.activity.Chat.ApplyAddGroupActivity;
import com.elveto.forum.activity.Chat.BaiduMapActivity;
import com.elveto.forum.activity.Chat.ChatActivity;
import com.elveto.forum.activity.Chat.ChatFriendActivity;
import com.elveto.forum.activity.Chat.ChatRecentlyActivity;
import com.elveto.forum.activity.Chat.MessageCommentNoticeActivity;
import com.elveto.forum.activity.Chat.MessageLikeActivity;
import com.elveto.forum.activity.Forum.ForumPlateActivity;
import com.elveto.forum.activity.Forum.ForumPublishActivity;
import com.elveto.forum.activity.Forum.ForumSearchActivity;
import com.elveto.forum.activity.Forum.RankListActivity;
import com.elveto.forum.activity.GiftListActivity;
import com.elveto.forum.activity.HomeSpecialTopicActivity;
import com.elveto.forum.activity.LoginActivity;
import com.elveto.forum.activity.My.PayMakeFriendsActivity;
import com.elveto.forum.activity.My.PersonDetailActivity;
import com.elveto.forum.activity.My.PersonHomeActivity;
import com.elveto.forum.activity.My.PopularityListActivity;
import com.elveto.forum.activity.My.SelectContactsActivity;
import com.elveto.forum.activity.My.SetBakNameActivity;
import com.elveto.forum.activity.My.identification.IdentificationInfoActivity;
import com.elveto.forum.activity.My.identification.VerifiedResultActivity;
import com.elveto.forum.activity.My.wallet.MyWalletDetailActivity;
import com.elveto.forum.activity.My.wallet.PayActivity;
import com.elveto.forum.activity.Pai.PaiDetailActivity;
import com.elveto.forum.activity.Pai.PaiLikeListActivity;
import com.elveto.forum.activity.Pai.PaiMyTopicActivity;
import com.elveto.forum.activity.Pai.PaiNewTopicActivity;
import com.elveto.forum.activity.Pai.PaiTagActivity;
import com.elveto.forum.activity.Pai.Pai_NearDynamicActivity;
import com.elveto.forum.activity.Pai.RewardActivity;
import com.elveto.forum.activity.Pai.VideoPlayActivity;
import com.elveto.forum.activity.StartActivity;
import com.elveto.forum.activity.VideoFullScreenActivity;
import com.elveto.forum.activity.circle.CircleMemberActivity;
import com.elveto.forum.activity.infoflowmodule.delegateadapter.BaseQfDelegateAdapter;
import com.elveto.forum.activity.infoflowmodule.delegateadapter.ForumPlateTopDelegateAdapter;
import com.elveto.forum.activity.photo.NewCropImageActivity;
import com.elveto.forum.activity.photo.PhotoSeeAndSaveActivity;
import com.elveto.forum.activity.photo.PhotoSeeAndSaveChatActivity;
import com.elveto.forum.activity.photo.SeeSelectedPhotoActivity;
import com.elveto.forum.activity.photo.editpic.EditPicActivity;
import com.elveto.forum.activity.photo.refactor.NewCameraActivity;
import com.elveto.forum.activity.photo.refactor.NewEditPicListActivity;
import com.elveto.forum.activity.photo.refactor.NewEditVideoActivity;
import com.elveto.forum.activity.photo.refactor.NewFilePhotoSeeSelectedActivity;
import com.elveto.forum.activity.photo.refactor.NewPhotoActivity;
import com.elveto.forum.activity.photo.refactor.NewPublishEditPhotoActivity;
import com.elveto.forum.activity.photo.refactor.NewViewVideoActivity;
import com.elveto.forum.activity.publish.edit.video.NewPublishEditVideoActivity;
import com.elveto.forum.activity.redpacket.RedPacketDetailsActivity;
import com.elveto.forum.activity.redpacket.RewardRedPackDetailActivity;
import com.elveto.forum.activity.redpacket.SendRedPacketActivity;
import com.elveto.forum.activity.weather.SearchCityActivity;
import com.elveto.forum.activity.weather.WeatherDetailActivity;
import com.elveto.forum.base.retrofit.NetErrorHandler;
import com.elveto.forum.entity.chat.MyGroupEntity;
import com.elveto.forum.entity.chat.ResultContactsEntity;
import com.elveto.forum.entity.forum.ForumListActivityEntity;
import com.elveto.forum.fragment.circle.OtherZhibuActivity;
import com.elveto.forum.powerfusearch.activity.PowerfulSearchActivity;
import com.elveto.forum.util.AppInitUtil;
import com.elveto.forum.util.X5WebUtil;
import com.elveto.forum.webviewlibrary.SystemWebviewActivity;
import com.elveto.forum.wedgit.DebugPanel;
import com.mobile.auth.gatewayauth.LoginAuthActivity;
import com.mobile.auth.gatewayauth.activity.AuthWebVeiwActivity;
import com.qianfan.DisplayRules;
import com.qianfan.qfim.core.ImAccountVerifier;
import com.qianfan.qfim.db.dbhelper.model.im.QfMessage;
import com.qianfan.taobaolibrary.AliBcManager;
import com.qianfanyidong.bury_point.BuryPointManager;
import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.cmd.UpdateUserInfoEvent;
import com.qianfanyun.base.entity.emoji.Emojicon;
import com.qianfanyun.base.entity.event.UpdateModuleEvent;
import com.qianfanyun.base.entity.event.chat.RefreshChatEvent;
import com.qianfanyun.base.entity.event.chat.RefreshChatHistoryEvent;
import com.qianfanyun.base.entity.event.chat.UpdateUnreadLabelEvent;
import com.qianfanyun.base.entity.forum.ResultAllForumEntity;
import com.qianfanyun.base.entity.gold.AffairEntity;
import com.qianfanyun.base.entity.gold.JudgeNewGiftEntity;
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleItemEntity;
import com.qianfanyun.base.entity.my.TagsData;
import com.qianfanyun.base.entity.photo.FileEntity;
import com.qianfanyun.base.entity.user.UserInfoEntity;
import com.qianfanyun.base.router.QfRouterClass;
import com.qianfanyun.base.util.SecretKeyUtil;
import com.qianfanyun.base.util.BaseLibInit;
import com.qianfanyun.base.util.DeviceIdUtil;
import com.qianfanyun.base.util.EmojiHelper;
import com.qianfanyun.base.wedgit.expression.entity.EveryExpression;
import com.qianfanyun.base.wedgit.expression.entity.ExpressionClassification;
import com.qianfanyun.skinlibrary.ConfigProvider;
import com.qiniu.pili.droid.shortvideo.PLQosManager;
import com.qiniu.pili.droid.shortvideo.PLShortVideoEnv;
import com.tencent.mmkv.MMKV;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.commonsdk.UMConfigure;
import com.wangjing.dbhelper.model.AddImgTextEntity;
import com.wangjing.dbhelper.model.UserDataEntity;
import com.wangjing.utilslibrary.ActivityStack;
import com.wangjing.utilslibrary.StringUtil;
import com.wangjing.utilslibrary.LogUtil;
import com.wangjing.utilslibrary.ResUtil;

import de.greenrobot.event.EventBus;

import database.UserDataStore;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import config.AppConfig;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.onAdaptListener;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import mapsdk.MapManager;

/**
 * Its static fields act as shared memory between screens. Most have no locking, so they are meant
 * to be read and written from the main thread, apart from followForumPlate and addchannelAuth,
 * which synchronize on the class.
 */
public class MyApplication extends Application {
    public static final String TAG = MyApplication.class.getSimpleName();
    /**
     * Stays null until the first getBus call creates it, so other code should go through getBus
     * rather than read this field.
     */
    public static EventBus bus;
    public static final int INVALID_ID = -1;
    public static String globalText;
    /**
     * getUploadFailedList recreates this list when it has been set to null, so callers of that
     * getter never receive null.
     */
    public static List<ForumListActivityEntity.DataEntity.ThreadEntity> uploadFailedThreadList = new ArrayList<>();//上传失败的帖子列表
    public static ResultContactsEntity.ContactsDataEntity contactsDataEntity;
    /**
     * -1 means no value has been set in this process yet, and getIsHasSearch then falls back to
     * the stored "hasSearch" preference. setIsHasSearch replaces it and persists the new value.
     */
    public static int hasSearchState = -1;
    /**
     * Null until onCreate assigns an empty list. addAllForumData, followForumPlate and the two
     * account-reset methods all work on this one list in place, so it is cleared and refilled
     * rather than replaced.
     */
    public static List<ResultAllForumEntity.DataEntity.ForumsEntity> allForumList;//全部板块列表

    /**
     * When false, onActivityStarted skips all of its foreground handling (notification clearing,
     * config refresh, start ad) for exactly one activity start and then sets it back to true.
     */
    public static boolean showAd = true;//是否显示广告
    /**
     * When false, the next move to the background skips the background toast once and then sets
     * this back to true. It is only consulted for the site ids listed in onActivityStopped.
     */
    public static boolean showHackHint = true;
    public static boolean globalAdOpen = false;//全局开屏广告获取结果
    /**
     * Milliseconds since the epoch. onActivityStarted compares it with the current time and sends
     * the user through StartActivity to reload configuration once more than three hours have
     * passed.
     */
    public static long mConfigLastUpdateTime = 0;//配置文件更新时间
    /**
     * While true, the three-hour configuration refresh in onActivityStarted never fires, whatever
     * mConfigLastUpdateTime holds.
     */
    public static boolean mIsConfigFirstConfig = true;//是否第一次走配置文件
    public static boolean isBaseFunctionMode = false;//是否是基础功能模式
    /**
     * Set to true by onOtherDeviceLogin before its server check starts, and reset in the onAfter
     * of both server checks. While true, onActivityStarted does not start an IM reconnect.
     */
    public static boolean tokenCheckPending = false;//token二次确认是否已发起，防重复
    /**
     * Filled by addId and read by getHxId, keyed by uid. Both methods ignore empty input.
     */
    public static final Map<String, String> hxIdMap = new HashMap<>();
    /**
     * Holds per-tag flags for setCustomDialogState and getDialogState; a tag that was never stored
     * reads as false.
     */
    public static final Map<String, Boolean> dialogStates = new HashMap<>();
    /**
     * Final, so its contents are changed in place. setShareWords replaces them only when it is
     * given a non-empty list.
     */
    public static final List<String> shareWords = new ArrayList<>();
    public static String sync_avatar_path;//同步后更新的头像地址
    public static String init_avatar_path;//原始头像地址
    public static List<MyGroupEntity.MyGroupList.MyGroupData> groupEntityList;
    public static JudgeNewGiftEntity.DataEntity judgeNewData;
    /**
     * Starts at 1, and each addchannelAuth call adds one before returning, so the first call
     * returns 2.
     */
    public static int channelAuthCounter = 1;
    public static int queryDotState = 0; //红点状态
    public static boolean hasColumnEdit = false;
    public static String rewardTxt;
    public static boolean pushStatus = false;//判断是否成功开启通知
    public static String pushErrStr = "";//错误信息
    public static String huaweiToken = null;
    public static String meizuPushId = null;
    public static String vivoToken = null;
    public static List<TagsData> mTags = new ArrayList<>();//标签列表
    public static List<AddImgTextEntity> forumPhotoTextList = new ArrayList<>(); //图文列表
    /**
     * Set to the LoginAuthActivity instance each time one starts, in onActivityStarted.
     */
    public static Context umAuthContext;
    public static List<String> imagPathInPhone = new ArrayList<>();//本地图片(相册)
    public static List<FileEntity> mVideoFilePathList = new ArrayList<>();//本地视频（相册）
    /**
     * Assigned partway through onCreate, after the router, adapter, event bus and emoji providers
     * are installed. Anything that runs before that assignment sees null, including getSiteId and
     * getUmid.
     */
    public static Context mContext;
    public static boolean playVideoAnyway = false;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    public static List<MyGroupEntity.MyGroupList.MyGroupData> getGroupEntityList() {
        return groupEntityList;
    }

    public static void setGroupEntityList(List<MyGroupEntity.MyGroupList.MyGroupData> groupEntityList) {
        MyApplication.groupEntityList = groupEntityList;
    }

    public static String getRewardTxt() {
        return rewardTxt;
    }

    public static void setRewardTxt(String rewardTxt) {
        MyApplication.rewardTxt = rewardTxt;
    }

    public static List<FileEntity> getVideoFilePathList() {
        return mVideoFilePathList;
    }

    public static void setVideoFile(List<FileEntity> file) {
        mVideoFilePathList = file;
    }


    public static List<String> getImagPathInPhone() {
        return imagPathInPhone;
    }

    public static void setImagPathInPhone(List<String> imagPathInPhone) {
        MyApplication.imagPathInPhone = imagPathInPhone;
    }

    public static boolean isHasColumnEdit() {
        return hasColumnEdit;
    }

    public static void setHasColumnEdit(boolean hasColumnEdit) {
        MyApplication.hasColumnEdit = hasColumnEdit;
    }

    public static ResultContactsEntity.ContactsDataEntity getContactsDataEntity() {
        return contactsDataEntity;
    }

    /**
     * Copies the given entity's fixed and list contents into the held instance instead of keeping
     * the caller's object, and a null argument clears the held entity. The held lists are emptied
     * first, so storing the same data twice does not duplicate entries; the first call creates the
     * held instance.
     */
    public static void setContactsDataEntity(ResultContactsEntity.ContactsDataEntity pContactsDataEntity) {
        if (pContactsDataEntity != null) {
            if (contactsDataEntity != null) { //如果有数据要清除
                if (contactsDataEntity.getFixed() != null) {
                    contactsDataEntity.getFixed().clear();
                }
                if (contactsDataEntity.getList() != null) {
                    contactsDataEntity.getList().clear();
                }
            } else {
                contactsDataEntity = new ResultContactsEntity.ContactsDataEntity();
            }
            contactsDataEntity.getFixed().addAll(pContactsDataEntity.getFixed());
            contactsDataEntity.getList().addAll(pContactsDataEntity.getList());

        } else contactsDataEntity = null;

    }

    /**
     * Returns the shared list itself, not a copy, so clearing it (as the account-reset methods do)
     * empties it for every holder.
     */
    public static List<ResultAllForumEntity.DataEntity.ForumsEntity> getParentForumsList() {
        return allForumList;
    }

    /**
     * Replaces the contents of the shared list in place. The list is only created in onCreate, so
     * this relies on onCreate having run.
     */
    public static void addAllForumData(List<ResultAllForumEntity.DataEntity.ForumsEntity> data) {
        allForumList.clear();
        allForumList.addAll(data);
    }

    /**
     * Sets the favor flag on the first subforum whose fid equals the given id, under the class
     * lock. Parents with a null or empty subforum list are skipped. An id that matches nothing
     * changes nothing, and any exception is printed and swallowed, so the caller gets no signal
     * either way.
     */
    public static void followForumPlate(String forum, int isfollow) {
        try {
            synchronized (MyApplication.class) {
                search:
                for (ResultAllForumEntity.DataEntity.ForumsEntity parentForum : allForumList) {
                    if (parentForum.getSubforum() != null && parentForum.getSubforum().size() != 0) {
                        for (ResultAllForumEntity.DataEntity.ForumsEntity.SubforumEntity item : parentForum.getSubforum()) {
                            if (item.getFid().equals(forum)) {
                                item.setIsfavor(isfollow);
                                LogUtil.e("MyApplication_followForumPlate", "find the follow plate,forumPlateId: " + forum);
                                // The labelled break leaves both loops at once, so only the first
                                // match is updated even if the same fid appears under more than
                                // one parent.
                                break search;
                            }
                        }
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static List<String> getShareWords() {
        return shareWords;
    }

    /**
     * A null or empty list leaves the current words untouched instead of clearing them.
     */
    public static void setShareWords(List<String> words){
        if(words!=null && words.size()>0){
            shareWords.clear();
            shareWords.addAll(words);
        }
    }

    /**
     * Returns false for an empty tag and for a tag that has never been stored.
     */
    public static boolean getDialogState(String tag) {
        boolean state = false;
        if (!StringUtil.isEmpty(tag) && dialogStates.containsKey(tag)) {
            state = dialogStates.get(tag);
        }
        return state;
    }

    /**
     * Empty tags are ignored, so they are never stored.
     */
    public static void setCustomDialogState(String tag, boolean state) {
        if (StringUtil.isEmpty(tag)) {
            return;
        }
        if (dialogStates != null) {
            dialogStates.put(tag, state);
        }

    }

    /**
     * Returns "" for an empty uid or one never passed to addId, so callers get an empty string
     * instead of null for unknown users.
     */
    public static String getHxId(String uid) {
        String hxId = "";
        if (!StringUtil.isEmpty(uid) && hxIdMap.containsKey(uid)) {
            hxId = hxIdMap.get(uid);
        }
        return hxId;

    }

    /**
     * Stores a mapping only when both uid and hxId are non-empty. A later call with the same uid
     * overwrites the earlier id.
     */
    public static void addId(String uid, String hxId) {
        if (!StringUtil.isEmpty(uid) && !StringUtil.isEmpty(hxId)) {
            if (hxIdMap != null) {
                hxIdMap.put(uid, hxId);
            }

        }
    }

    /**
     * Creates a separate EventBus instance on first use instead of using the library's default
     * instance. Subscribers therefore only receive posts made through this method or through the
     * bridge installed in initEventBus.
     */
    public static EventBus getBus() {
        if (bus == null) {
            bus = new EventBus();
        }
        return bus;
    }

    /**
     * Until a value has been set in this process, it reads the stored "hasSearch" value (default
     * 0) on every call without caching it in the field.
     */
    public static int getIsHasSearch() {
        if (hasSearchState == -1)
            return prefs.PrefsUtil.getInstance().getInt("hasSearch", 0);
        return hasSearchState;
    }

    /**
     * Updates the in-memory value and the stored preference together, so later calls to
     * getIsHasSearch stop reading storage.
     */
    public static void setIsHasSearch(int pisHasSearch) {
        hasSearchState = pisHasSearch;
        prefs.PrefsUtil.getInstance().putInt("hasSearch", hasSearchState);
    }

    //应用内第三方广告
    public static boolean ismGlobalAdOpen() {
        return globalAdOpen;
    }

    public static void setmGlobalAdOpen(boolean pGlobalAdOpen) {
        globalAdOpen = pGlobalAdOpen;
    }

    public static JudgeNewGiftEntity.DataEntity getJudgeNewData() {
        return judgeNewData;
    }

    public static void setJudgeNewData(JudgeNewGiftEntity.DataEntity pJudgeNewData) {
        judgeNewData = pJudgeNewData;
    }

    /**
     * Synchronized so that concurrent calls each get a distinct value. For example, two calls from
     * a starting value of 1 return 2 and 3.
     */
    public static synchronized int addchannelAuth() {
        channelAuthCounter += 1;//每次+1
        return channelAuthCounter;

    }

    public static int getQueryDotState() {
        return queryDotState;
    }

    public static void setQueryDotState(int pQueryDotState) {
        queryDotState = pQueryDotState;
    }

    /**
     * Reads the site id from resources through mContext, so it fails if called before onCreate
     * assigns mContext.
     */
    public static int getSiteId() {
        return mContext.getResources().getInteger(R.integer.site_id);
    }

    // 优先读取缓存的umid，没有时从友盟获取并缓存
    public static String getUmid() {
        if (!TextUtils.isEmpty(prefs.PrefsUtil.getInstance().getString("umid", ""))) {
            return prefs.PrefsUtil.getInstance().getString("umid", "");
        }
        String umidString = UMConfigure.getUMIDString(mContext);
        if (TextUtils.isEmpty(umidString)) {
            return "";
        }
        prefs.PrefsUtil.getInstance().putString("umid", umidString);
        return umidString;
    }

    /**
     * Recreates the list when it has been set to null, so this getter never returns null.
     */
    public static List<AddImgTextEntity> getForumPTList() {
        if (forumPhotoTextList != null) {
            return forumPhotoTextList;
        } else {
            forumPhotoTextList = new ArrayList<>();//初始化

            return forumPhotoTextList;
        }
    }

    public static List<ForumListActivityEntity.DataEntity.ThreadEntity> getUploadFailedList() {
        if (uploadFailedThreadList != null) {
            return uploadFailedThreadList;
        } else {
            uploadFailedThreadList = new ArrayList<>();//初始化

            return uploadFailedThreadList;
        }
    }

    /**
     * The steps run in a fixed order: StorageConfig and MMKV first, then the provider hooks, then
     * mContext, the database and the lifecycle callback. The safeguard and lateInit run after the
     * main try block.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        // This try catches only Resources.NotFoundException. A missing resource stops the rest of
        // this block, but the safeguard check and lateInit below still run.
        try {
            // Loads build-time resources into StorageConfig before anything else here; the image
            // loader header below reads StorageConfig.userAgent and the checks after this block
            // read StorageConfig.siteId. has_find_password counts as true only when the string
            // equals "true" exactly.
            appinfo.StorageConfig.init(getResources().getString(R.string.app_name_pinyin),
                    getResources().getString(R.string.app_name),
                    getResources().getString(R.string.versionName),
                    getResources().getInteger(R.integer.site_id),
                    getResources().getString(R.string.versionCode),
                    getResources().getString(R.string.branch),
                    getResources().getString(R.string.commtid),
                    getResources().getString(R.string.inner_version),
                    ResUtil.getString(R.string.package_name),
                    ResUtil.getString(R.string.host),
                    getResources().getString(R.string.has_find_password).equals("true"),
                    getResources().getInteger(R.integer.im),
                    ResUtil.getString(R.string.forum_key),
                    ResUtil.getString(R.string.upload_key),
                    ResUtil.getString(R.string.app_private_key_left),
                    ResUtil.getString(R.string.app_private_key_right),
                    getResources().getString(R.string.wx_appId),
                    R.mipmap.ic_launcher,
                    getResources().getBoolean(R.bool.open_gdt),
                    getResources().getInteger(R.integer.style_id));
            // Has to come before every MMKV.defaultMMKV call, such as the one for
            // useBaseFunctionMode below and those in lateInit and initChat.
            MMKV.initialize(this);
            BaseLibInit.init();
            XXPermissions.setCheckMode(true);

            AutoSize.initCompatMultiProcess(this);

            // The stored consent flag decides at the end of onCreate whether lateInit runs now. A
            // missing value counts as not agreed.
            AppConfig.privacyAgreed = prefs.PrefsUtil.getInstance().getBoolean("checkIsAgreePrivacyPolicy", false);
            //路由
            navigation.Navigator.getInstance().init(this);

            // Installs the hooks used by shared library code: the Rx error handler, router,
            // delegate adapters, event bus bridge, forum plate name, emoji provider and network
            // error handler. They are all set before any activity can start.
            initRxErrorHandler();

            initRouter();

            initDelegateAdapter();

            initEventBus();

            initForumPlateRouter();

            initEmojiProvider();

            initNetErrorHandler();

            mContext = this;

            allForumList = new ArrayList<>();//全部频道
            // A pool of four threads. In this method it only runs initLogger off the main thread.
            Executor executor = Executors.newFixedThreadPool(4);

            ActivityStack.init(this);

            isBaseFunctionMode = MMKV.defaultMMKV().decodeBool("useBaseFunctionMode", false);

            // The database manager has to be initialized before migrateDatabase reads the legacy
            // and current user stores.
            database.DbManager.init(this);
            migrateDatabase();

            AppInitUtil.init();

            initReserved();

            // On API 24 and later, replaces the VM policy with one built from an empty builder,
            // which has no detections or penalties.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());
            }

            //设置图片加载器的网络头
            com.qianfanyun.base.util.ImageLoader imageLoader = com.qianfanyun.base.util.ImageLoader.INSTANCE;
            imageLoader.init(mContext, R.color.color_f2f2f2, R.color.color_f2f2f2);
            Map<String, String> header = new HashMap<>();
            // Spaces are removed from the user agent before it is sent with every image request,
            // for example "A B/1" becomes "AB/1".
            header.put("User-Agent", appinfo.StorageConfig.userAgent.replaceAll(" ", ""));
            imageLoader.setHeaders(header);

            // Because the logger is set up on a pool thread, log calls made very early in startup
            // may happen before the adapter is added.
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    initLogger();
                }
            });

            // The started-activity counter in this callback is the only foreground/background
            // signal in this class. The started and stopped callbacks keep it in step, and the
            // "new_foreground_time" preference links the background event to the later start-ad
            // check.
            registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    // Once restartMainTab has set the conflict flag, every resume sends the user
                    // back to MainTabActivity with CLEAR_TOP until something else clears the flag.
                    if (appinfo.LoginState.isConflict()) {
                        LogUtil.log("onActivityResumed:isConflict");
                        Intent intent = new Intent(ActivityStack.getContext(), MainTabActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // It starts from the top activity when there is one, and otherwise from
                        // the stack's context. The NEW_TASK flag makes the second case valid
                        // outside an activity.
                        if (ActivityStack.getTopActivity() != null) {
                            ActivityStack.getTopActivity().startActivity(intent);
                        } else {
                            ActivityStack.getContext().startActivity(intent);
                        }
                    }
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @RequiresApi(api = Build.VERSION_CODES.KITKAT_WATCH)
                @Override
                public void onActivityStarted(Activity activity) {
                    //埋点
                    imhelper.MessageTracker.INSTANCE.trackForeground();

                    // The foreground work below runs only when startedActivityCount is still 0,
                    // which is true for the first start after the app was in the background or had
                    // just launched.
                    if (showAd) {
                        if (startedActivityCount == 0) {
                            //清除记录下的通知
                            HashSet<String> msgIds = prefs.PrefsUtil.getInstance().getStringSet("msgId", null);
                            if (msgIds != null && msgIds.size() > 0) {
                                NotificationManager mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                                Iterator<String> iter = msgIds.iterator();
                                while (iter.hasNext()) {
                                    mNotificationManager.cancel(Integer.parseInt(iter.next()));
                                }
                            }

                            com.elveto.forum.util.ChatMessageUtils.reset();
                            LogUtil.e("***ActivityLifecycle", ">>>>>>>>>>>>>>>>>>>切到前台 " + activity);
                            //有一些配置文件需要重新更新
                            if (!mIsConfigFirstConfig && System.currentTimeMillis() - mConfigLastUpdateTime > 3 * 60 * 60 * 1000 && !(activity instanceof StartActivity)) {
                                //3小时
                                LogUtil.log("跳转启动页更新配置");
                                Intent startIntent = new Intent(activity, StartActivity.class);
                                startIntent.putExtra("update_config", true);
                                activity.startActivity(startIntent);
                            } else
                                showStartAd(activity);

                        }
                    } else {
                        showAd = true;
                    }

                    // On the auth web page, the first content child is made to fit system windows
                    // and insets are re-applied before the page styling runs. The auth login page
                    // is stretched to full screen and kept as umAuthContext.
                    if (activity instanceof AuthWebVeiwActivity) {
                        ViewGroup view = (ViewGroup) getDecorView(activity).findViewById(android.R.id.content);
                        view.getChildAt(0).setFitsSystemWindows(true);
                        view.getChildAt(0).requestApplyInsets();
                        ui.AuthPageStyler.apply(activity);
                    } else if (activity instanceof LoginAuthActivity) {
                        activity.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        umAuthContext = activity;
                    }

                    // A reconnect is attempted on every non-start activity when the helper reports
                    // it is needed, and always when ChatActivity starts. It needs a logged-in user
                    // and no pending token check.
                    if (!(activity instanceof StartActivity)) {
                        imhelper.ImReconnector helper = imhelper.ImReconnector.INSTANCE;
                        if (helper.needReconnect() || activity instanceof ChatActivity) {
                            if (account.UserManager.getInstance().isLogin() && !tokenCheckPending) {
                                helper.reconnect();
                            }
                        }
                    }

                    // Incremented last, so the == 0 test above sees the count from before this
                    // activity started.
                    startedActivityCount = startedActivityCount + 1;
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    // When the count drops back to 0, the last visible activity has stopped and
                    // the app is treated as being in the background.
                    startedActivityCount = startedActivityCount - 1;
                    if (startedActivityCount == 0) {

                        // Only for these listed site ids, a toast says the app is now running in
                        // the background, unless showHackHint asks to skip it once.
                        if (activity.getResources().getInteger(R.integer.site_id) == 534 || activity.getResources().getInteger(R.integer.site_id) == 575 || activity.getResources().getInteger(R.integer.site_id) == 3765 || activity.getResources().getInteger(R.integer.site_id) == 120) {
                            if (showHackHint) {
                                Toast.makeText(activity, ResUtil.getString(R.string.app_name) + "已进入后台运行", Toast.LENGTH_SHORT).show();
                            } else {
                                showHackHint = true;
                            }

                        }
                        LogUtil.e("***ActivityLifecycle", ">>>>>>>>>>>>>>>>>>>切到后台  lifecycle");
                        // showStartAd measures how long the app was away from this timestamp when
                        // it next comes to the foreground.
                        prefs.PrefsUtil.getInstance().putLong("new_foreground_time", System.currentTimeMillis());


                    }

                }
            });


            // Runs ScreenAdaptUtil on each activity before AutoSize adapts it.
            AutoSizeConfig.getInstance().setOnAdaptListener(new onAdaptListener() {
                @Override
                public void onAdaptBefore(Object target, Activity activity) {
                    com.qianfanyun.base.util.ScreenAdaptUtil.adapt(activity);
                }

                @Override
                public void onAdaptAfter(Object target, Activity activity) {
                }
            });
            // Sets CursorWindow's private static window size through reflection to 100 * 1024 *
            // 1024 = 104,857,600 bytes. If the field is missing or not accessible, the exception
            // is printed and startup continues with the platform default.
            try {
                // 扩大CursorWindow的缓存大小
                Field field = CursorWindow.class.getDeclaredField("sCursorWindowSize");
                field.setAccessible(true);

                field.set(null, 100 * 1024 * 1024); //100MB

            } catch (Exception e) {
                e.printStackTrace();
            }


        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        //安全
        if (appinfo.StorageConfig.siteId == 797 || appinfo.StorageConfig.siteId == 6) {
            startSafeGuard();
        }

        // Consent-gated SDKs start here only when consent was already stored.
        if (AppConfig.privacyAgreed) {
            lateInit();
        }
    }

    public final void initReserved() {

    }

    //----安全相关----
    public final void startSafeGuard() {
        if (isDebuggable()) {
            System.exit(0);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                //noinspection InfiniteLoopStatement
                while (true) {
                    try {
                        Thread.sleep(100);
                        if (Debug.isDebuggerConnected()) {
                            System.exit(0);
                        }
                        //防注入提权
                        if (isBeingTraced()) {
                            System.exit(0);
                        }
                    } catch (InterruptedException e) {
                        // An interrupt is only printed, and the loop carries on checking.
                        e.printStackTrace();
                    }
                }
            }
        }, "SafeGuardThread").start();
        if (isBeingTraced()) {
            System.exit(0);
        }
    }

    /**
     * Tests the FLAG_DEBUGGABLE bit of this app's ApplicationInfo flags.
     */
    public boolean isDebuggable() {
        return 0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE);
    }

    /**
     * 同意隐私协议后再初始化的sdk
     */
    public void lateInit() {
        if (!ActivityStack.isMainProcess(mContext)){
            return;
        }
        // Storage paths and URLs are set up before the web, map, chat and other SDKs below are
        // initialized.
        appinfo.StorageConfig.initPaths();
        net.UrlUtil.init(this);
        X5WebUtil.init(getApplicationContext(), false);
        //地图
        initMapSdk();
        // Only this one site id sends a startup report with the session id, version name, device
        // info and channel.
        if (appinfo.StorageConfig.siteId == 2875) {
            report.ReportManager.getInstance().report("1528", appinfo.LoginState.getSessionId(), ResUtil.getString(R.string.versionName),
                    device.DeviceUtil.getDeviceInfo(mContext), com.elveto.forum.util.AppHelper.getChannel(mContext));
        }

        com.qianfanyun.base.util.AdSdkUtil.init(mContext, mContext.getString(R.string.gdt_appid));
        initChat();
        initAliBc();
        initBuryPoint();

        //同盾
        if (!StringUtil.isEmpty(getResources().getString(R.string.tongdun_partner_code))) {
            initTongdunSdk(tongdun.TongdunManager.serverHost);
        }

        live.XiaoeManager.getInstance().init(this,getResources().getString(R.string.xiao_e_tong_app_id),getResources().getString(R.string.xiao_e_tong_client_id));

        //七牛短视频
        PLShortVideoEnv.init(this.getApplicationContext());
        // The short-video environment is initialized first, and then its quality reporting is
        // turned off for this context.
        PLQosManager.disableReport(this.getApplicationContext());

        bridge.BridgeConfig.init(this.getBaseContext(), com.elveto.forum.util.JumpUtil.getScheme());


        try {

            // The web core is pre-initialized only when the stored "isNeedInitX5" value is 1.
            // AppConfig.x5Ready then follows the result of the view initialization.
            if (MMKV.defaultMMKV().getInt("isNeedInitX5", 0) == 1) {
                X5WebUtil.initX5(this, new QbSdk.PreInitCallback() {
                    @Override
                    public void onCoreInitFinished() {
                        LogUtil.e("initX5", "onCoreInitFinished");

                    }

                    @Override
                    public void onViewInitFinished(boolean success) {
                        LogUtil.e("initX5", "onViewInitFinished " + success);
                        if (success) {
                            AppConfig.x5Ready = true;
                        } else {
                            AppConfig.x5Ready = false;
                        }
                    }
                });
            }


            // Values of 0 or below skip the cloud content SDKs entirely. 1 starts only the novel
            // helper, 2 starts only the drama helper, and any other positive value starts both.
            int open = getResources().getInteger(R.integer.cloud_content_open);
            String configFile = "SDK_CSJ_Setting.json";
            // Both helpers need the "init" object of the asset JSON with app_id and site_id. A
            // missing key throws, and the outer catch skips both helpers.
            String json = ConfigProvider.getJson(getResources().getAssets(), configFile);
            if (open > 0 && !TextUtils.isEmpty(json)) {
                JSONObject jsonObject = new JSONObject(json);
                JSONObject init = jsonObject.getJSONObject("init");
                String csj_app_id = init.getString("app_id");
                String csj_site_id = init.getString("site_id");

                if (open == 1) {
                    novel.NovelHelper.getInstance().init(this, csj_app_id, AppConfig.privacyAgreed, csj_site_id, ResUtil.getString(R.string.app_name), ResUtil.getBoolean(R.string.debug), configFile, ResUtil.getString(R.string.app_name_pinyin), Integer.parseInt(ResUtil.getString(R.string.versionCode)));
                } else if (open == 2) {
                    drama.DramaHelper.getInstance().init(this, csj_app_id, AppConfig.privacyAgreed, csj_site_id, ResUtil.getString(R.string.app_name), ResUtil.getBoolean(R.string.debug), configFile, ResUtil.getString(R.string.app_name_pinyin), Integer.parseInt(ResUtil.getString(R.string.versionCode)));
                } else {
                    drama.DramaHelper.getInstance().init(this, csj_app_id, AppConfig.privacyAgreed, csj_site_id, ResUtil.getString(R.string.app_name), ResUtil.getBoolean(R.string.debug), configFile, ResUtil.getString(R.string.app_name_pinyin), Integer.parseInt(ResUtil.getString(R.string.versionCode)));
                    novel.NovelHelper.getInstance().init(this, csj_app_id, AppConfig.privacyAgreed, csj_site_id, ResUtil.getString(R.string.app_name), ResUtil.getBoolean(R.string.debug), configFile, ResUtil.getString(R.string.app_name_pinyin), Integer.parseInt(ResUtil.getString(R.string.versionCode)));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards every bridge call to the getBus instance, so library code that posts through the
     * bridge reaches the same subscribers as app code.
     */
    public final void initEventBus() {
        com.qianfanyun.base.util.EventBusBridge.INSTANCE.setDelegate(new com.qianfanyun.base.util.EventBusBridge.Delegate() {
            @Override
            public void register(@NonNull Object subscriber) {
                getBus().register(subscriber);
            }

            @Override
            public void postSticky(@NonNull Object event) {
                getBus().postSticky(event);
            }

            @Override
            public void post(@NonNull Object event) {
                getBus().post(event);
            }

            @Override
            public void unregister(@NonNull Object subscriber) {
                getBus().unregister(subscriber);
            }
        });
    }

    public final void initRouter() {
        // Installs the app's route provider. Navigation requests from shared modules are handed to
        // JumpUtil or resolved to activity classes here.
        route.QfRouter.setProvider(new route.RouteProvider() {
            @Override
            public void jumpToPlate(@NonNull Context context, int forumId, @NonNull String error, @NonNull String toast, String uid, int type, @NonNull String also) {
                com.elveto.forum.util.JumpUtil.jumpToPlate(context, forumId, error, toast, uid, type, also);
            }

            @Override
            public Intent getIntent(@NonNull Context context, String groupId, Bundle bundle) {
                // The passed context is ignored and the application context is used, so callers
                // that start this intent from a non-activity context need NEW_TASK.
                return com.elveto.forum.util.JumpUtil.getIntent(MyApplication.mContext, groupId, bundle);
            }

            @Override
            public Class getActivityClass(QfRouterClass routeClass) {
                // Maps each route enum value to its activity class. Any value without a case here
                // returns null, so callers must handle a missing target.
                switch (routeClass) {
                    case Login:
                        return LoginActivity.class;
                    case PersonDetailActivity:
                        return PersonDetailActivity.class;
                    case ChatActivity:
                        return ChatActivity.class;
                    case PersonHomeActivity:
                        return PersonHomeActivity.class;
                    case PhotoSeeAndSaveActivity:
                        return PhotoSeeAndSaveActivity.class;
                    case RankListActivity:
                        return RankListActivity.class;
                    case GiftListActivity:
                        return GiftListActivity.class;
                    case PaiLikeListActivity:
                        return PaiLikeListActivity.class;
                    case Pai_NearDynamicActivity:
                        return Pai_NearDynamicActivity.class;
                    case RewardActivity:
                        return RewardActivity.class;
                    case PhotoSeeAndSaveChatActivity:
                        return PhotoSeeAndSaveChatActivity.class;
                    case MyWalletDetailActivity:
                        return MyWalletDetailActivity.class;
                    case RedPacketDetailsActivity:
                        return RedPacketDetailsActivity.class;
                    case PopularityListActivity:
                        return PopularityListActivity.class;
                    case ForumPublishActivity:
                        return ForumPublishActivity.class;
                    case IdentificationInfoActivity:
                        return IdentificationInfoActivity.class;
                    case VerifiedResultActivity:
                        return VerifiedResultActivity.class;
                    case ChatFriendActivity:
                        return ChatFriendActivity.class;
                    case MessageCommentNoticeActivity:
                        return MessageCommentNoticeActivity.class;
                    case MessageLikeActivity:
                        return MessageLikeActivity.class;
                    case StartActivity:
                        return StartActivity.class;
                    case SearchCityActivity:
                        return SearchCityActivity.class;
                    case WeatherDetailActivity:
                        return WeatherDetailActivity.class;
                    case CircleMemberActivity:
                        return CircleMemberActivity.class;
                    case ForumSearchActivity:
                        return ForumSearchActivity.class;
                    case PowerfulSearchActivity:
                        return PowerfulSearchActivity.class;
                    case PaiMyTopicActivity:
                        return PaiMyTopicActivity.class;
                    case PaiNewTopicActivity:
                        return PaiNewTopicActivity.class;
                    case PaiTagActivity:
                        return PaiTagActivity.class;
                    case ApplyAddGroupActivity:
                        return ApplyAddGroupActivity.class;
                    case VideoFullScreenActivity:
                        return VideoFullScreenActivity.class;
                    case RewardRedPackDetailActivity:
                        return RewardRedPackDetailActivity.class;
                    case OtherZhibuActivity:
                        return OtherZhibuActivity.class;
                    case ForumPlateActivity:
                        return ForumPlateActivity.class;
                    case PayActivity:
                        return PayActivity.class;
                    case SystemWebviewActivity:
                        return SystemWebviewActivity.class;

                    case PayMakeFriendsActivity:
                        return PayMakeFriendsActivity.class;
                    case SelectContactsActivity:
                        return SelectContactsActivity.class;
                    case AlertDialog:
                        return AlertDialog.class;
                    case NewCropImageActivity:
                        return NewCropImageActivity.class;
                    case NewPhotoActivity:
                        return NewPhotoActivity.class;
                    case NewCameraActivity:
                        return NewCameraActivity.class;
                    case NewViewVideoActivity:
                        return NewViewVideoActivity.class;
                    case NewPublishEditPhotoActivity:
                        return NewPublishEditPhotoActivity.class;
                    case NewPublishEditVideoActivity:
                        return NewPublishEditVideoActivity.class;
                    case NewFilePhotoSeeSelectedActivity:
                        return NewFilePhotoSeeSelectedActivity.class;
                    case NewEditVideoActivity:
                        return NewEditVideoActivity.class;
                    case EditPicActivity:
                        return EditPicActivity.class;
                    case NewEditPicListActivity:
                        return NewEditPicListActivity.class;
                    case VideoPlayActivity:
                        return VideoPlayActivity.class;
                    case SeeSelectedPhotoActivity:
                        return SeeSelectedPhotoActivity.class;
                    case ChatRecentlyActivity:
                        return ChatRecentlyActivity.class;
                    case SetBakNameActivity:
                        return SetBakNameActivity.class;
                    case SendRedPacketActivity:
                        return SendRedPacketActivity.class;
                    case PaiDetailActivity:
                        return PaiDetailActivity.class;
                    case BaiduMapActivity:
                        return BaiduMapActivity.class;
                    default:
                        return null;
                }
            }

            @Override
            public int jump(@NonNull Context context, String path, @Nullable Boolean is_need_login) {
                return com.elveto.forum.util.JumpUtil.jump(context, path, is_need_login);
            }

            @Override
            public void jumpForResult(@NonNull Context context, String gid, int target, int way) {
                com.elveto.forum.util.JumpUtil.jumpForResult(context, gid, target, way);
            }
        });

    }

    /**
     * Lets shared code build forum plate delegate adapters without depending on app classes.
     */
    public final void initDelegateAdapter() {
        delegate.DelegateAdapterFactory.INSTANCE.setCreator(new delegate.DelegateAdapterFactory.Creator() {
            @Override
            public void addData(@NonNull RecyclerView.Adapter<?> adapter, @NonNull List<ModuleItemEntity> datas) {
                ((ForumPlateTopDelegateAdapter) adapter).addData(datas);
            }

            @Override
            public void cleanData(@NonNull RecyclerView.Adapter<?> adapter) {
                ((ForumPlateTopDelegateAdapter) adapter).cleanData();
            }

            @Override
            @NonNull
            public delegate.AdapterHolder create(@NonNull Context context, @NonNull RecyclerView.RecycledViewPool viewPool, @NonNull VirtualLayoutManager layoutManager) {
                // The holder keeps the delegate adapter together with its sub-adapters so the
                // caller can attach both to the recycler view.
                BaseQfDelegateAdapter delegateAdapter = new ForumPlateTopDelegateAdapter(context, viewPool, layoutManager);
                return new delegate.AdapterHolder(delegateAdapter, delegateAdapter.getAdapters());
            }
        });
    }

    public final void initEmojiProvider() {
        EmojiHelper.setProvider(new EmojiHelper.Provider() {
            @Override
            @NonNull
            public List<Emojicon> getAllByType(int from) {
                return DisplayRules.getAllByType(from);
            }

            @NonNull
            @Override
            public Emojicon getEmojiFromName(@NonNull String face) {
                return DisplayRules.getEmojiFromName(face);
            }

            @NonNull
            @Override
            public Map<String, Integer> getMapAll() {
                return DisplayRules.getMapAll();
            }

            @NonNull
            @Override
            public String getLocalSmilePath(@NonNull String face) {
                // Searches every classification in order and returns the local path of the first
                // expression whose name equals face. When nothing matches it returns "" to honour
                // the non-null contract.
                List<ExpressionClassification> expressionClassifications = expression.ExpressionManager.getInstance().getClassifications();
                for (ExpressionClassification expressionClassification : expressionClassifications) {
                    for (EveryExpression everyExpression : expressionClassification.allExpression) {
                        if (everyExpression.getName().equals(face)) {
                            return everyExpression.getLocalSmilePath();
                        }
                    }
                }
                return "";
            }
        });
    }

    /**
     * The adapter is added only when logging is enabled at startup. Its isLoggable check reads the
     * debug panel again on every log call, so turning logging off later silences it without
     * removing the adapter.
     */
    public final void initLogger() {
        if (DebugPanel.isLogEnabled()) {
            LogUtil.enable();
            // Two stack frames are shown, starting one frame up, and every line goes through
            // RandomTagLogger with the base tag "QF Log".
            com.orhanobut.logger.PrettyFormatStrategy settings = com.orhanobut.logger.PrettyFormatStrategy.newBuilder().showThreadInfo(false).methodCount(2).methodOffset(1).logStrategy(new RandomTagLogger()).tag("QF Log").build();
            com.orhanobut.logger.Logger.addLogAdapter(new com.orhanobut.logger.AndroidLogAdapter(settings) {
                @Override
                public boolean isLoggable(int priority, @Nullable String tag) {
                    return DebugPanel.isLogEnabled();
                }
            });
        }
    }

    public final void initRxErrorHandler() {
        // With this handler, errors that RxJava cannot deliver to any subscriber are printed
        // instead of being thrown on the calling thread and ending the process.
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
            }
        });
    }

    // 初始化地图sdk
    public void initMapSdk() {
        String apiKey;
        // Only the exact value "gaode" picks map_api_key. Any other value, including an empty
        // string, picks location_baidu_api_key.
        String lbsType = mContext.getString(R.string.lbs_type);
        if ("gaode".equals(lbsType)) {
            LogUtil.d("gaode 初始化");
            apiKey = mContext.getString(R.string.map_api_key);
        } else {
            LogUtil.d("百度 初始化");
            apiKey = mContext.getString(R.string.location_baidu_api_key);
        }
        // 初始化地图sdk
        MapManager.getInstance().init(MyApplication.this.getApplicationContext(), apiKey);
    }

    public final void initChat() {
        //IM SDK初始化
        // 添加消息监听
        com.qianfan.qfim.core.QfImCore imCore = com.qianfan.qfim.core.QfImCore.INSTANCE;
        // The listener is registered before imCore.init below.
        imCore.addMessageListener(new com.qianfan.qfim.core.QfImCore.MessageListener() {
            @Override
            public void onOfflineMessage(@NonNull QfMessage offlineMessage) {
            }

            @Override
            public void onMessageReceived(@NonNull QfMessage message) {
                // Messages sent by the logged-in user's own IM id are neither tracked nor
                // notified. Of the others, only chat type 1 raises a notification.
                if (!message.getFrom().equals(account.UserManager.getInstance().getImId())) {
                    imhelper.MessageTracker.INSTANCE.track(message);

                    if (message.getChat_type() == 1) {
                        com.elveto.forum.util.ChatMessageUtils.notifyMessage(message, mContext);
                    }
                }
                // The service account check runs for every received message, including the user's
                // own, and is skipped when no service account is configured.
                if (StringUtil.isEmpty(AppConfig.getInstance().getServiceAccount())) {
                    return;
                }
                if (message.getFrom().equals(AppConfig.getInstance().getServiceAccount())) {
                    com.elveto.forum.util.ChatMessageUtils.onServiceMessage();
                }
            }

            @Override
            public void onCmdMessageReceived(@NonNull QfMessage command) {
                String action = command.getStringExt("action");
                // Commands without an action, or with an action not listed below, are ignored.
                if (TextUtils.isEmpty(action)) {
                    return;
                }
                switch (action) {
                    case "logout":
                        String logoutTip = command.getStringExt("text");
                        // The logout tip and the logout itself are both posted to the top
                        // activity's UI thread. logoutAndShowLogin posts once more, to the main
                        // thread when no activity is on the stack at that moment.
                        if (!TextUtils.isEmpty(logoutTip) && ActivityStack.getTopActivity() != null) {
                            ActivityStack.getTopActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    //提示
                                    Toast.makeText(ActivityStack.getTopActivity(), logoutTip, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                        if (ActivityStack.getTopActivity() != null) {
                            ActivityStack.getTopActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    logoutAndShowLogin();
                                }
                            });
                        } else {
                            logoutAndShowLogin();
                        }
                        break;
                    case "module":
                        // The "data" field of the module object is parsed as a ModuleItemEntity
                        // and posted as UpdateModuleEvent. Malformed JSON is printed and dropped.
                        if (command.containsKey("module")) {
                            try {
                                JSONObject moduleData = command.getJsonObjectExt("module");
                                if (moduleData != null && moduleData.has("data")) {
                                    ModuleItemEntity item = JSON.parseObject(moduleData.getString("data"), ModuleItemEntity.class);
                                    if (item != null) {
                                        getBus().post(new UpdateModuleEvent(item));
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case "affair":
                        String data = command.getStringExt("data");
                        if (!TextUtils.isEmpty(data)) {
                            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(data);
                            int hasAffair = jsonObject.getInteger("hasaffair");
                            String info = jsonObject.getString("affair");
                            // expire_at and now are both in seconds. With expire_at 1000 the
                            // affair shows at now 999 or 1000 and is dropped at 1001; an empty
                            // affair is also dropped.
                            long expire = jsonObject.getLong("expire_at");
                            long now = System.currentTimeMillis() / 1000;
                            if (now <= expire && !TextUtils.isEmpty(info)) {
                                AffairEntity affairEntity = JSON.parseObject(info, AffairEntity.class);
                                com.elveto.forum.util.AffairUtil.show(hasAffair, affairEntity);
                            }
                        }
                        break;
                    case "userinfo":
                        String username = command.getStringExt("username");
                        String avatar = command.getStringExt("faceurl");
                        String phone = command.getStringExt("phone");
                        String sign = command.getStringExt("sign");
                        int gender = command.getIntExt("gender");
                        String birthday = command.getStringExt("birthday");
                        String email = command.getStringExt("email");

                        // Overwrites all seven profile fields with the command's values, saves
                        // them to the current user store and refreshes account info. Nothing
                        // happens when there is no current user entity.
                        UserDataEntity userDataEntity = account.UserManager.getInstance().getUserDataEntity();
                        if (userDataEntity != null) {
                            userDataEntity.setUsername(username);
                            userDataEntity.setAvatar(avatar);
                            userDataEntity.setPhone(phone);
                            userDataEntity.setSign(sign);
                            userDataEntity.setGender(gender);
                            userDataEntity.setBirthday(birthday);
                            userDataEntity.setEmail(email);
                            UserDataStore.getCurrent().update(userDataEntity);
                            com.elveto.forum.util.AccountUtil.refreshUserInfo();
                            // The UI update event is posted on the UI thread only when an activity
                            // is on the stack. Otherwise the stored data is updated without
                            // notifying screens.
                            if (ActivityStack.getTopActivity() != null) {
                                ActivityStack.getTopActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        getBus().post(new UpdateUserInfoEvent());
                                    }
                                });
                            }

                        }
                        break;
                }
            }

            @Override
            public void onRefresh() {
            }

            @Override
            public void onMessageChanged(@NonNull QfMessage message) {

            }
        });

        // Only this package reads an overriding chat host from the MMKV key "im_host". Every other
        // package always uses the first chat_api entry.
        boolean isQfPackage = ResUtil.getString(R.string.package_name).equals("com.qianfanyidong.forum");

        String chat_api = getResources().getStringArray(R.array.chat_api)[0];
        if (isQfPackage) {
            String defIp = getResources().getStringArray(R.array.chat_api)[0];
            String ipAddr = MMKV.defaultMMKV().decodeString("im_host", defIp);
            chat_api = ipAddr + "";
        }


        // The app key is "qianfan_" followed by the site id, for example site id 10 gives
        // "qianfan_10". The account provider reads UserManager on every call, so the IM core
        // always sees the current login instead of a snapshot.
        imCore.init(MyApplication.this, chat_api, "qianfan_" + getResources().getInteger(R.integer.site_id), new com.qianfan.qfim.core.QfImCore.AccountProvider() {

            @NonNull
            @Override
            public String getToken() {
                return account.UserManager.getInstance().getToken();
            }

            @NonNull
            @Override
            public String getUserName() {
                return account.UserManager.getInstance().getUserName();
            }

            @NonNull
            @Override
            public String getImId() {
                return account.UserManager.getInstance().getImId();
            }

            @NonNull
            @Override
            public String getPassword() {
                return account.UserManager.getInstance().getPassword();
            }

            @Override
            public String getUid() {
                // The uid is turned into a string by appending "".
                return account.UserManager.getInstance().getUid() + "";
            }
        }, false);
        // Most events are only written to the IM log. Token loss, other-device login, login
        // success and unread changes also change app state.
        imCore.addEventListener(new com.qianfan.qfim.core.QfImCore.EventListener() {
            @Override
            public void onSendToken(@NonNull String token) {
                String log = "event:onSendToken";
                com.elveto.forum.util.log.ImLogger.INSTANCE.log(log, "发送token");
            }

            @Override
            public void onClosing(int code, @NonNull String reason) {
                String log = "event:onClosing\n" + "code:" + code + "\nreason:" + reason;
                com.elveto.forum.util.log.ImLogger.INSTANCE.log(log, "连接正在关闭");
            }

            @Override
            public void onTokenInvalid(int code, @NonNull String reason) {
                String log = "event:onTokenInvalid\n" + "code:" + code + "\nreason:" + reason;
                com.elveto.forum.util.log.ImLogger.INSTANCE.log(log, "token失效");
                // For any code other than 404, the server is asked whether the user is still
                // logged in. Status 1 refreshes the IM account and reconnects, and any other
                // status removes the account through restartAfterAccountRemoved.
                if (code != 404) {
                    http.HttpClient.getInstance().create(api.ApiService.class).getUserInfo(DeviceIdUtil.INSTANCE.getDeviceId())
                            .compose(rxhttp.SchedulerTransformer.create()).compose(rxhttp.ResultTransformer.create())
                            .subscribe(new rxhttp.ResultObserver<UserInfoEntity>() {
                        @Override
                        public void onAfter() {
                            // Reset after either outcome so that onActivityStarted may reconnect
                            // again.
                            tokenCheckPending = false;
                        }

                        @Override
                        public void onSuccess(UserInfoEntity entity) {
                            String logBack = "event:onTokenInvalid，通过验证当前登录状态,onSuccess\n" + "Login_status:" + entity.getLogin_status();
                            com.elveto.forum.util.log.ImLogger.INSTANCE.log(logBack, "token失效");

                            if (entity.getLogin_status() == 1) {
                                ImAccountVerifier.INSTANCE.refreshAccount();
                                imhelper.ImReconnector.INSTANCE.reconnect();
                            } else {
                                restartAfterAccountRemoved();
                            }
                        }

                        @Override
                        public void onOtherRet(BaseEntity entity, int flag) {

                            String logBack = "event:onTokenInvalid，通过验证当前登录状态,onOtherRet\n" + "ret:" + flag;
                            com.elveto.forum.util.log.ImLogger.INSTANCE.log(logBack, "token失效");

                        }

                        @Override
                        public void onFail(Throwable t, int errorType) {

                            String logBack = "event:onTokenInvalid，通过验证当前登录状态,onFail\n" + "httpCode:" + errorType;
                            com.elveto.forum.util.log.ImLogger.INSTANCE.log(logBack, "token失效");

                        }
                    });
                }


            }

            @Override
            public void onMessageArrived(@NonNull QfMessage currentTimeMessage, @NonNull String msg) {
                // 加入缓存
                imhelper.MessageCache.INSTANCE.put(currentTimeMessage, msg);
            }

            @Override
            public void onMessageSendFailure(int code, @NonNull String reason) {
                String log = "event:onMessageSendFailure\n" + "code:" + code + "\nreason:" + reason;
                com.elveto.forum.util.log.ImLogger.INSTANCE.log(log, "消息发送失败");
            }

            @Override
            public void onCommand(@NonNull String command) {

            }


            @Override
            public void onConversationInitLocalEnd() {
                String log = "event:onConversationInitLocalEnd\n" + "endTime:" + System.currentTimeMillis();
                com.elveto.forum.util.log.ImLogger.INSTANCE.log(log, "初始化会话消息");
            }

            @Override
            public void onMessageUpdated(@NonNull QfMessage message) {

            }

            @Override
            public void onMessageParseFailure(@NonNull String msg, @NonNull String tip) {
                String log = "event:onMessageParseFailure\n" + "reason:" + msg + "\n" + "text:" + tip;
                com.elveto.forum.util.log.ImLogger.INSTANCE.log(log, "消息解析失败");
            }

            @Override
            public void onUnreadCountChanged() {
                getBus().post(new UpdateUnreadLabelEvent());
            }

            @Override
            public void onGetTokenFailure(@NonNull String url, @NonNull String host, @NonNull String subject) {
                String log = "event:onGetTokenFailure\n" + "reason:" + url + "\n" + host + "\n" + subject;
                com.elveto.forum.util.log.ImLogger.INSTANCE.log(log, "");
            }

            @Override
            public void onMessage(@NonNull String text) {
                String log = "event:onMessage\n" + "text:" + text;
                com.elveto.forum.util.log.ImLogger.INSTANCE.log(log, "收到消息");
            }

            @Override
            public void onFailure(@NonNull Throwable t, @Nullable Response response) {
                String log = "event:onFailure\n" + "reason:" + t.getMessage();
                com.elveto.forum.util.log.ImLogger.INSTANCE.log(log, "连接报错");
            }

            @Override
            public void onMessageSend(@NonNull String text) {
                String log = "event:onMessageSend\n" + "text:" + text;
                com.elveto.forum.util.log.ImLogger.INSTANCE.log(log, "发送消息");
            }

            @Override
            public void onOtherDeviceLogin(int code, @NonNull String reason) {
                String log = "event:onOtherDeviceLogin\n" + "code:" + code + "\nreason:" + reason;
                com.elveto.forum.util.log.ImLogger.INSTANCE.log(log, "其他设备登录");

                // Set before the request starts so that reconnects from onActivityStarted wait
                // until the server has answered. onAfter clears it whatever the result.
                tokenCheckPending = true;

                http.HttpClient.getInstance().create(api.ApiService.class).getUserInfo(DeviceIdUtil.INSTANCE.getDeviceId())
                        .compose(rxhttp.SchedulerTransformer.create()).compose(rxhttp.ResultTransformer.create())
                        .subscribe(new rxhttp.ResultObserver<UserInfoEntity>() {
                    @Override
                    public void onAfter() {
                        tokenCheckPending = false;
                    }

                    @Override
                    public void onSuccess(UserInfoEntity entity) {
                        String logBack = "event:onOtherDeviceLogin，通过验证当前登录状态,onSuccess\n" + "Login_status:" + entity.getLogin_status();
                        com.elveto.forum.util.log.ImLogger.INSTANCE.log(logBack, "其他设备登录");

                        if (entity.getLogin_status() == 1) {
                            ImAccountVerifier.INSTANCE.refreshAccount();
                            imhelper.ImReconnector.INSTANCE.reconnect();
                        } else {
                            // A non-1 login status ends the session through restartMainTab, which
                            // also sets the conflict flag that redirects every later resume.
                            restartMainTab();
                        }
                    }

                    @Override
                    public void onOtherRet(BaseEntity entity, int flag) {

                        String logBack = "event:onOtherDeviceLogin，通过验证当前登录状态,onOtherRet\n" + "ret:" + flag;
                        com.elveto.forum.util.log.ImLogger.INSTANCE.log(logBack, "其他设备登录");

                    }

                    @Override
                    public void onFail(Throwable t, int errorType) {

                        String logBack = "event:onOtherDeviceLogin，通过验证当前登录状态,onFail\n" + "httpCode:" + errorType;
                        com.elveto.forum.util.log.ImLogger.INSTANCE.log(logBack, "其他设备登录");

                    }
                });


            }

            @Override
            public void onLoginSuccess() {
                // Both chat refresh events go out before the log line, so chat screens reload as
                // soon as the IM login completes.
                getBus().post(new RefreshChatHistoryEvent());
                getBus().post(new RefreshChatEvent());
                String log = "event:onLoginSuccess";
                com.elveto.forum.util.log.ImLogger.INSTANCE.log(log, "登录成功");
            }

            @Override
            public void onOpen(@NonNull Response response) {
                String log = "event:onOpen\n" + "response:" + response;
                com.elveto.forum.util.log.ImLogger.INSTANCE.log(log, "连接开启");
            }

            @Override
            public void onClosed(int code, @NonNull String reason) {
                String log = "event:onClosed\n" + "code:" + code + "\nreason:" + reason;
                com.elveto.forum.util.log.ImLogger.INSTANCE.log(log, "连接关闭");
            }

            @Override
            public void onConversationInitLocalStart() {
                String log = "event:onConversationInitLocalStart\n" + "startTime:" + System.currentTimeMillis();
                com.elveto.forum.util.log.ImLogger.INSTANCE.log(log, "初始化会话消息");
            }
        });


    }

    public final void initTongdunSdk(String tdServerIp) {

        tongdun.TongdunManager.init(mContext, tdServerIp);
    }

    // 手动退出逻辑
    public final void logoutAndShowLogin() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                com.elveto.forum.util.AccountUtil.logout(new com.elveto.forum.util.AccountUtil.LogoutCallback() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess() {
                        // 跳转到登录页
                        if (ActivityStack.getActivityCount() > 0) {
                            Intent intent = new Intent(ActivityStack.getTopActivity(), LoginActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            ActivityStack.getTopActivity().startActivity(intent);
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        Toast.makeText(ActivityStack.getTopActivity(), "退出登录失败……", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    // 初始化百川
    public final void initAliBc() {
        try {
            int siteId = getResources().getInteger(R.integer.site_id);
            // Every site except this one id initializes the library, and any exception during init
            // is printed and ignored.
            if (siteId != 1820) {
                AliBcManager.getInstance().init(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 初始化埋点系统
    public final void initBuryPoint() {
        String key = SecretKeyUtil.getSecretKey();
        // The uid is read once, when lateInit runs, and passed as a string; a later login does not
        // update it through this call.
        BuryPointManager.getInstance().init(mContext, ResUtil.getString(R.string.site_hostname),
                account.UserManager.getInstance().getUid() + "", DeviceIdUtil.INSTANCE.getDeviceId(), ResUtil.getString(R.string.versionName), key);
    }

    public final void showStartAd(Activity activity) {
        //如果从前台回来超一定时间
        long startFor = System.currentTimeMillis() - prefs.PrefsUtil.getInstance().getLong("new_foreground_time", 0);
        // Needs a saved start ad, start ad mode 1, and an absence longer than the interval, which
        // is given in seconds. With an interval of 30 the limit is 30,000 ms, so 45,000 ms away
        // shows the ad and 20,000 ms does not.
        if (prefs.PrefsUtil.getInstance().getString("start_ad", null) != null &&
                AppConfig.getInstance().getStartAdMode() == 1
                && startFor > (AppConfig.getInstance().getStartAdInterval() * 1000)) {
            //需要显示开屏页
            HomeSpecialTopicActivity.needShowFullAd = true;
            // The top activity's class is compared by simple name. If it is already the topic
            // page, a refresh event is posted instead of opening another StartActivity.
            if (ActivityStack.getTopActivity().getClass().getSimpleName().equals(HomeSpecialTopicActivity.class.getSimpleName())) {
                //同一个activity，刷新数据
                topic.RefreshTopicEvent refresh = new topic.RefreshTopicEvent();
                getBus().post(refresh);
            } else {
                Intent intent = new Intent(activity, StartActivity.class);
                intent.putExtra("again_open_ad", true);
                activity.startActivity(intent);
            }
        }
    }

    /**
     * Sets the conflict flag before starting, so onActivityResumed keeps redirecting to
     * MainTabActivity. User data, the logged-in user and the forum list are cleared only when the
     * current store holds at least one user row.
     */
    public final void restartMainTab() {
        Intent intent = new Intent(ActivityStack.getContext(), MainTabActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        appinfo.LoginState.setConflict(true);

        if (UserDataStore.getCurrent().loadAll().size() > 0) {
            com.elveto.forum.util.AccountUtil.clearUserData(account.UserManager.getInstance().getUid());
            account.UserManager.getInstance().clearUser();
            getParentForumsList().clear();
        }
        if (ActivityStack.getTopActivity() != null) {
            ActivityStack.getTopActivity().startActivity(intent);
        } else {
            ActivityStack.getContext().startActivity(intent);
        }
    }

    /**
     * Unlike restartMainTab, it does not set the conflict flag and instead marks the intent with
     * "account_removed". It always starts from the stack's context, with NEW_TASK and CLEAR_TOP.
     */
    public final void restartAfterAccountRemoved() {
        Intent intent = new Intent(ActivityStack.getContext(), MainTabActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("account_removed", true);
        if (UserDataStore.getCurrent().loadAll().size() > 0) {
            com.elveto.forum.util.AccountUtil.clearUserData(account.UserManager.getInstance().getUid());
            account.UserManager.getInstance().clearUser();
            getParentForumsList().clear();
        }
        ActivityStack.getContext().startActivity(intent);
    }

    // 将旧库中的用户数据迁移到新库
    public final void migrateDatabase() {
        // The legacy rows are loaded into memory, deleted from the legacy store and then inserted
        // into the current store. A later startup finds the legacy store empty and only logs.
        List list = UserDataStore.getLegacy().loadAll();
        if (list != null && !list.isEmpty()) {
            LogUtil.e("updateSql", "数据存在，正在迁移");
            UserDataStore.getLegacy().deleteAll();
            LogUtil.e("updateSql", "" + list.size());
            UserDataStore.getCurrent().insertAll(list);
        } else {
            LogUtil.e("updateSql", "数据不存在");
        }
    }

    public final void initForumPlateRouter() {
        // Shared routing code identifies the forum plate screen by this simple class name.
        route.RouteConfig.INSTANCE.setForumPlateName(ForumPlateActivity.class.getSimpleName());
    }

    /**
     * Number of activities started but not yet stopped, changed only by the lifecycle callback. 0
     * means no activity is visible, which the callback treats as the app being in the background.
     */
    public int startedActivityCount = 0;


    public final ViewGroup getDecorView(Activity activity) {
        // The content view used in onActivityStarted is looked up from this decor view.
        return (ViewGroup) (activity.getWindow().getDecorView());
    }

    public final void initNetErrorHandler() {
        // Shared network code hands server error results to NetErrorHandler and call checks to
        // AppHelper through this handler.
        neterror.NetErrorDispatcher.INSTANCE.setHandler(new neterror.NetErrorDispatcher.Handler() {
            @Override
            public void handleRet(@NonNull BaseEntity entity, @NonNull String msg) {
                NetErrorHandler.handleRet(entity, msg);
            }

            @Override
            public int checkCall(@NonNull String callMethod, @NonNull String callClass) {
                return com.elveto.forum.util.AppHelper.checkCall(callMethod, callClass);
            }
        });
    }

    public static String getSync_avatar_path() {
        return sync_avatar_path;
    }

    public static void setSync_avatar_path(String sync_avatar_path) {
        MyApplication.sync_avatar_path = sync_avatar_path;
    }

    public static String getInit_avatar_path() {
        return init_avatar_path;
    }

    public static void setInit_avatar_path(String init_avatar_path) {
        MyApplication.init_avatar_path = init_avatar_path;
    }

    public static boolean getPlayVideoAnyway() {
        return playVideoAnyway;
    }

    public static void setPlayVideoAnyway(boolean pPlayVideoAnyway) {
        playVideoAnyway = pPlayVideoAnyway;
    }

    /**
     * Scans this process's /proc status file for the TracerPid line. "TracerPid:\t0" splits into
     * two parts with value 0 and is ignored, while a non-zero value such as 1234 returns true.
     * Read or parse errors are printed and give false.
     */
    public final boolean isBeingTraced() {
        String libPath = String.format(Locale.US, "/proc/%d/status", android.os.Process.myPid());
        File file = new File(libPath);
        try {
            BufferedReader bufferedReader = new BufferedReader(new FileReader(file));
            String line = null;
            //遍历每行
            while ((line = bufferedReader.readLine()) != null) {
                if (line.contains("TracerPid")) {
                    String[] strings = line.split(":");
                    // Only a line that splits into exactly two parts on ":" is parsed.
                    if (strings.length == 2) {
                        //如果TracerPid值不为0，说明被调试
                        if (0 != Integer.parseInt(strings[1].trim())) {
                            return true;
                        }
                    }
                }
            }
            bufferedReader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onTrimMemory(int level) {
        LogUtil.log("myapplication onTrimMemory");
        super.onTrimMemory(level);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        LogUtil.log("myapplication onTerminate");
    }

    /**
     * Prefixes each log tag with a digit from 0 to 9 that is never the same as the previous one,
     * so consecutive lines carry different tags.
     */
    public class RandomTagLogger implements LogStrategy {
        /**
         * Starts at 0, so the first tag produced is never 0.
         */
        public int lastTag;

        @Override
        public void log(int priority, String tag, String message) {
            // The digit goes in front of the tag, so a base tag of "QF Log" with digit 4 becomes
            // "4QF Log".
            Log.println(priority, nextTag() + tag, message);
        }

        // 生成0-9的随机前缀，与上一次不同
        public final String nextTag() {
            // Math.random() * 10 truncated to int gives 0 to 9. A repeat of the last value moves
            // up by one, wrapping 9 to 0: after 3, a draw of 3 becomes 4, and after 9, a draw of 9
            // becomes 0.
            int next = (int) (Math.random() * 10.0);
            if (next == lastTag) {
                next++;
                next %= 10;
            }
            lastTag = next;
            return String.valueOf(next);
        }
    }
}
