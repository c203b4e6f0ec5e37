package com.elveto.forum.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elveto.forum.MyApplication;
import com.qianfan.qfim.core.ImAccountVerifier;
import com.wangjing.dbhelper.model.UserDataEntity;

import java.util.ArrayList;
import java.util.List;

import account.UserManager;
import database.UserDataStore;
import imhelper.ImReconnector;
import prefs.PrefsUtil;
import userevent.UserInfoRefreshEvent;

/**
 * The signed-in account: sign-out, the stored user rows, and telling open screens that the
 * stored user changed.
 */
public class AccountUtil {

    public interface LogoutCallback {
        void onStart();

        void onSuccess();

        void onFailure(String errorMsg);
    }

    public interface ImLoginCallback {
        void onStart();

        void onSuccess();

        void onFailure(String msg);
    }

    /**
     * Signs the IM connection in with the signed-in user's IM account.
     */
    public static void loginIm(ImLoginCallback callback) {
        callback.onStart();
        ImAccountVerifier.INSTANCE.refreshAccount();
        ImReconnector.INSTANCE.reconnect();
        callback.onSuccess();
    }

    /**
     * Keeps the account (uid, name, password, avatar) among the accounts saved on this device,
     * in place of an earlier entry of the same uid.
     */
    public static void saveAccount(UserDataEntity user, String password) {
        JSONArray accounts = JSON.parseArray(PrefsUtil.getInstance().getString("login_accounts", "[]"));
        for (int i = accounts.size() - 1; i >= 0; i--) {
            if (accounts.getJSONObject(i).getIntValue("uid") == user.getUser_id()) {
                accounts.remove(i);
            }
        }
        JSONObject account = new JSONObject();
        account.put("uid", user.getUser_id());
        account.put("username", user.getUsername());
        account.put("password", password);
        account.put("avatar", user.getAvatar());
        accounts.add(account);
        PrefsUtil.getInstance().putString("login_accounts", accounts.toJSONString());
    }

    public static void logout(LogoutCallback callback) {
        callback.onStart();
        clearUserData(UserManager.getInstance().getUid());
        UserManager.getInstance().clearUser();
        callback.onSuccess();
    }

    /**
     * Removes the stored rows of user uid and keeps those of other users.
     */
    public static void clearUserData(int uid) {
        List<UserDataEntity> users = UserDataStore.getCurrent().loadAll();
        List<UserDataEntity> others = new ArrayList<>();
        for (UserDataEntity user : users) {
            if (user.getUser_id() != uid) {
                others.add(user);
            }
        }
        UserDataStore.getCurrent().deleteAll();
        UserDataStore.getCurrent().insertAll(others);
    }

    /**
     * Screens that show the user (PersonDetailActivity) read it again from UserManager.
     */
    public static void refreshUserInfo() {
        MyApplication.getBus().post(new UserInfoRefreshEvent());
    }
}
