package config;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.qianfanyun.base.entity.BaseEntity;

import api.ApiService;
import callback.HttpCallback;
import http.HttpClient;
import retrofit2.Call;

/**
 * The site's base setting from the server, and the app-wide flags set at start.
 */
public class AppConfig {
    /** Whether the user has agreed to the privacy policy. */
    public static boolean privacyAgreed;
    /**
     * Set once the X5 web core is ready; isUseX5 reads it.
     */
    public static boolean x5Ready;
    /** The site's page for managing a reply. */
    public static final String REPLY_PATH = "wap/manage/reply";

    /**
     * Eager singleton, so getInstance never returns null.
     */
    private static final AppConfig instance = new AppConfig();
    /**
     * Empty, never null: before the first load int getters return 0 and string getters null.
     */
    private JSONObject setting = new JSONObject();
    private boolean baseSettingLoaded;

    public static AppConfig getInstance() {
        return instance;
    }

    /** The address of one of the site's pages. */
    public static String buildUrl(String path) {
        // Plain concatenation: HOST must end with "/" when path, like REPLY_PATH, has no leading
        // one.
        return com.elveto.forum.base.retrofit.HostManager.HOST + path;
    }

    /** Reports that the user liked (type 2) or stopped liking (type 1) a post. */
    public void track(String uid, String id, String title, int type) {
        com.qianfanyidong.bury_point.BuryPointManager.getInstance().like(uid, id, title, type);
    }

    /** Closes the IM message store; it opens again, for the signed-in user, on its next use. */
    public static void releaseDatabase() {
        messagestore.MessageStore.INSTANCE.release();
    }

    /** Forgets the raw messages the IM connection kept. */
    public static void releaseCache() {
        imhelper.MessageCache.INSTANCE.clear();
    }

    /** Reports that the user has watched the live liveId for another interval milliseconds. */
    public void reportLive(String uid, String liveId, String title, int interval) {
        // The response and any failure are dropped; nothing tells the caller.
        HttpClient.getInstance().create(api.LiveApi.class).reportLive(uid, liveId, title, interval).enqueue(new retrofit2.Callback<BaseEntity<Object>>() {
            @Override
            public void onResponse(Call<BaseEntity<Object>> call, retrofit2.Response<BaseEntity<Object>> response) {
            }

            @Override
            public void onFailure(Call<BaseEntity<Object>> call, Throwable t) {
            }
        });
    }

    /** The height of the system status bar, in pixels. */
    public static int getStatusBarHeight(android.content.Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // 0 when the platform defines no such dimension.
        return id == 0 ? 0 : context.getResources().getDimensionPixelSize(id);
    }

    /**
     * Asks the server for the base setting; the listener, if any, hears whether it arrived.
     */
    public void requestBaseSetting(final BaseSettingListener listener) {
        HttpClient.getInstance().create(ApiService.class).getBaseSetting().enqueue(new HttpCallback<BaseEntity<JSONObject>>() {
            @Override
            public void onSuc(BaseEntity<JSONObject> entity) {
                // Null data keeps the held setting, yet the listener still hears true.
                if (entity.getData() != null) {
                    setting = entity.getData();
                    baseSettingLoaded = true;
                }
                if (listener != null) {
                    listener.onBaseSettingReceived(true);
                }
            }

            @Override
            public void onOtherRet(BaseEntity<JSONObject> entity, int ret) {
                // A non-success ret leaves whatever setting was held.
                if (listener != null) {
                    listener.onBaseSettingReceived(false);
                }
            }

            @Override
            public void onFail(Call<BaseEntity<JSONObject>> call, Throwable t, int httpCode) {
                if (listener != null) {
                    listener.onBaseSettingReceived(false);
                }
            }

            @Override
            public void onAfter() {
            }
        });
    }

    /**
     * The base setting depends on the user (rename, enterprise, vip), so it is fetched again after
     * the user's data has changed.
     */
    public void onUserInfoChanged() {
        // No listener, so only the held setting is refreshed.
        requestBaseSetting(null);
    }

    public boolean isBaseSettingLoaded() {
        return baseSettingLoaded;
    }

    /** Forgets the held base setting; requestBaseSetting reads it anew. */
    public void clearCache() {
        // A new empty object rather than null, so the getters keep working.
        setting = new JSONObject();
        baseSettingLoaded = false;
    }

    /** Whether web pages use the X5 core (it is ready) rather than the system WebView. */
    public boolean isUseX5() {
        return x5Ready;
    }

    /** 1: users may reward (tip) one another. */
    public int getOpenReward() {
        // fastjson's getIntValue gives 0 for a missing key, so absent reads as off.
        return setting.getIntValue("open_reward");
    }

    /** "1": the site has chat turned off. */
    public String getCloseChat() {
        return setting.getString("close_chat");
    }

    /** 0: the site shows its coins (and the reward setting). */
    public int getCoinHideStatus() {
        return setting.getIntValue("coin_hide_status");
    }

    /** The forum board that takes the users' feedback, or empty. */
    public String getFeedbackForumId() {
        return setting.getString("feedback_forum_id");
    }

    /** 1: sign-up asks for no image captcha; otherwise the server decides. */
    public int getVerifyMode() {
        return setting.getIntValue("verify_mode");
    }

    /** 1: a new user is shown users to follow after sign-up. */
    public int getGuideType() {
        return setting.getIntValue("guide_type");
    }

    /** The largest image to upload, in MB (2 when the site sets none). */
    public float getMaxImageSizeMb() {
        // containsKey, so a value the site sets, even 0, is kept rather than replaced by 2.
        return setting.containsKey("max_image_size") ? setting.getFloatValue("max_image_size") : 2f;
    }

    /**
     * Forgets the user's own parts of the base setting when the user signs out.
     */
    public void clearLoginInfo() {
        for (String key : new String[]{"can_rename", "rename_url", "is_enterprise", "vip_flag"}) {
            // Removed in place; every other key stays until the next fetch.
            setting.remove(key);
        }
    }

    public int getCanRename() {
        return setting.getIntValue("can_rename");
    }

    public String getRenameUrl() {
        return setting.getString("rename_url");
    }

    public int getIsEnterprise() {
        return setting.getIntValue("is_enterprise");
    }

    public int getVipFlag() {
        return setting.getIntValue("vip_flag");
    }

    public String getServiceAccount() {
        return setting.getString("service_account");
    }

    /** 1 when one-to-one chats show read and unread marks on sent messages. */
    public int getReadStatusMode() {
        return setting.getIntValue("read_status_mode");
    }

    public String getThirdAppToken() {
        return setting.getString("third_app_token");
    }

    /** 1 when the site's dating runs in meet mode. */
    public int getMeetMode() {
        return setting.getIntValue("meet_mode");
    }

    /** 1 when a new pair greets instead of opening the chat. */
    public int getChatMode() {
        return setting.getIntValue("chat_mode");
    }

    public int getStartAdMode() {
        return setting.getIntValue("start_ad_mode");
    }

    public int getStartAdInterval() {
        return setting.getIntValue("start_ad_interval");
    }

    /** The site manager a user can contact: uid, nickname and avatar. */
    public int getUid() {
        return setting.getIntValue("manager_uid");
    }

    public String getNickname() {
        return setting.getString("manager_nickname");
    }

    public String getAvatar() {
        return setting.getString("manager_avatar");
    }

    /** 1: phone numbers take a country prefix that the user picks. */
    public int getCountryCodeMode() {
        return setting.getIntValue("country_code_mode");
    }

    public String getDefaultCountryName() {
        return setting.getString("default_country_name");
    }

    public String getDefaultPhonePrefix() {
        return setting.getString("default_phone_prefix");
    }

    /** What the site calls its gold coins ("金币" when the site names none). */
    public String getGoldName() {
        // A key that is present but null gives null, not the default.
        return setting.containsKey("gold_name") ? setting.getString("gold_name") : "金币";
    }

    /** The page that ranks the site's red packets. */
    public String getRankUrl() {
        return setting.getString("rank_url");
    }

    /** The matchmaker's WeChat account and the URL of its QR code. */
    public String getWxAccount() {
        return setting.getString("wx_account");
    }

    public String getQrCodeUrl() {
        return setting.getString("qr_code_url");
    }

    /** The images of the site's credentials, or null when the site has none. */
    public JSONArray getCredentials() {
        return setting.getJSONArray("credentials");
    }
}
