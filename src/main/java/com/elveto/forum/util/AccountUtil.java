package com.elveto.forum.util;

import com.elveto.forum.MyApplication;
import com.wangjing.dbhelper.model.UserDataEntity;

import java.util.ArrayList;
import java.util.List;

import account.UserManager;
import database.UserDataStore;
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
