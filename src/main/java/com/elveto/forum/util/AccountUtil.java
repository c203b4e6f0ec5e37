package com.elveto.forum.util;

import com.elveto.forum.MyApplication;
import android.content.Context;

import com.qianfan.qfim.core.ImAccountVerifier;
import com.qianfan.qfim.core.QfImCore;
import com.elveto.forum.js.system.SystemCookieUtil;
import com.wangjing.dbhelper.model.UserDataEntity;
import com.wangjing.dbhelper.model.UserLoginEntity;

import java.util.ArrayList;
import java.util.List;

import account.UserManager;
import database.UserDataStore;
import imhelper.ImReconnector;
import userevent.UserInfoRefreshEvent;

/**
 * The signed-in account: sign-out, the stored user rows, the login accounts saved on this device,
 * and telling open screens that the stored user changed.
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
        // onSuccess follows the reconnect call at once and does not wait for the connection.
        callback.onSuccess();
    }

    /**
     * Keeps the signed-up user among the accounts saved on this device (the password is not kept:
     * a saved account signs in again with its stored user).
     */
    public static void saveAccount(UserDataEntity user, String password) {
        saveAccount(new UserLoginEntity(user));
    }

    /**
     * The signed-out user's IM connection closes, so that no more of its messages arrive.
     */
    public static void onUserLogout(Context context, int uid) {
        QfImCore.INSTANCE.disconnect();
    }

    public static void logout(LogoutCallback callback) {
        callback.onStart();
        // The uid is read before clearUser runs, since the user is gone after it.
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
        // The other users' rows were read first because deleteAll removes every row; they are then
        // put back.
        UserDataStore.getCurrent().deleteAll();
        UserDataStore.getCurrent().insertAll(others);
    }

    /**
     * Screens that show the user (PersonDetailActivity) read it again from UserManager.
     */
    public static void refreshUserInfo() {
        MyApplication.getBus().post(new UserInfoRefreshEvent());
    }

    public static List<UserLoginEntity> getLoginAccounts() {
        return userstore.UserDataStore.getInstance().loadAccounts();
    }

    /** The saved account of user uid, or null. */
    public static UserLoginEntity findAccount(int uid) {
        // The first saved account with this uid is returned.
        for (UserLoginEntity account : getLoginAccounts()) {
            if (account.getUid() == uid) {
                return account;
            }
        }
        return null;
    }

    /** Saves the account last, in place of an older copy of the same user. */
    public static void saveAccount(UserLoginEntity account) {
        // Deleting before the list is read keeps the old copy out of the list that is saved back.
        userstore.UserDataStore.getInstance().delete(account);
        List<UserLoginEntity> accounts = getLoginAccounts();
        // Appended, so the newest save is last in the list.
        accounts.add(account);
        userstore.UserDataStore.getInstance().saveAccounts(accounts);
    }

    /** Signs in as the saved account in place of the signed-in user. */
    public static void switchAccount(UserLoginEntity account) {
        // The old user is cleared before the new one is stored and made current.
        UserManager.getInstance().clearUser();
        userstore.UserDataStore.getInstance().saveUser(account.getUser());
        UserManager.getInstance().setUserDataEntity(account.getUser());
        // The previous user's web cookies are removed with the switch.
        SystemCookieUtil.removeCookie();
    }
}
