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
    public static boolean x5Ready;

    private static final AppConfig instance = new AppConfig();
    private JSONObject setting = new JSONObject();

    public static AppConfig getInstance() {
        return instance;
    }

    /** The height of the system status bar, in pixels. */
    public static int getStatusBarHeight(android.content.Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : context.getResources().getDimensionPixelSize(id);
    }

    /**
     * Asks the server for the base setting; the listener, if any, hears whether it arrived.
     */
    public void requestBaseSetting(final BaseSettingListener listener) {
        HttpClient.getInstance().create(ApiService.class).getBaseSetting().enqueue(new HttpCallback<BaseEntity<JSONObject>>() {
            @Override
            public void onSuc(BaseEntity<JSONObject> entity) {
                if (entity.getData() != null) {
                    setting = entity.getData();
                }
                if (listener != null) {
                    listener.onBaseSettingReceived(true);
                }
            }

            @Override
            public void onOtherRet(BaseEntity<JSONObject> entity, int ret) {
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
        requestBaseSetting(null);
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

    public String getThirdAppToken() {
        return setting.getString("third_app_token");
    }

    /** 1 when the site's dating runs in meet mode. */
    public int getMeetMode() {
        return setting.getIntValue("meet_mode");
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

    /** The images of the site's credentials, or null when the site has none. */
    public JSONArray getCredentials() {
        return setting.getJSONArray("credentials");
    }
}
