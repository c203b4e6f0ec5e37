package account;

import com.wangjing.dbhelper.model.UserDataEntity;
import com.wangjing.dbhelper.model.UserLoginEntity;

import java.util.List;

import database.UserDataStore;

/**
 * The signed-in user: held in memory, loaded from the current user database, which holds the
 * signed-in user alone. No user means nobody is signed in.
 */
public class UserManager {
    private static final UserManager instance = new UserManager();
    private UserDataEntity userDataEntity;

    public static UserManager getInstance() {
        return instance;
    }

    /**
     * This loads from the store on first use. If the store is empty the field stays null, and
     * every later call reads the store again. It is synchronized so a load cannot interleave with
     * login, set or clear.
     */
    public synchronized UserDataEntity getUserDataEntity() {
        if (userDataEntity == null) {
            List<UserDataEntity> users = UserDataStore.getCurrent().loadAll();
            if (!users.isEmpty()) {
                // login keeps the store to one row, so the first row is the signed-in user.
                userDataEntity = users.get(0);
            }
        }
        return userDataEntity;
    }

    /**
     * This changes memory only. The store keeps its rows, so a new process loads the stored user,
     * not this one.
     */
    public synchronized void setUserDataEntity(UserDataEntity userDataEntity) {
        this.userDataEntity = userDataEntity;
    }

    /** Signs the user in: the store then holds this user alone. */
    public synchronized void login(UserDataEntity user) {
        // Delete before insert, so the store never holds two users and the first row read back is
        // this one.
        UserDataStore.getCurrent().deleteAll();
        UserDataStore.getCurrent().insertAll(java.util.Collections.singletonList(user));
        userDataEntity = user;
    }

    /** The signed-in user as an account to save, or null. */
    public UserLoginEntity getLoginEntity() {
        UserDataEntity user = getUserDataEntity();
        return user == null ? null : new UserLoginEntity(user);
    }

    public boolean isLogin() {
        return getUserDataEntity() != null;
    }

    /** Signs the user out: forgets the user and removes it from the store. */
    public synchronized void clearUser() {
        UserDataStore.getCurrent().deleteAll();
        userDataEntity = null;
    }

    /**
     * This is 0 when nobody is signed in.
     */
    public int getUid() {
        UserDataEntity user = getUserDataEntity();
        return user == null ? 0 : user.getUser_id();
    }

    /**
     * These getters return "" and never null, both when nobody is signed in and when the field is
     * unset.
     */
    public String getUserName() {
        UserDataEntity user = getUserDataEntity();
        return user == null || user.getUsername() == null ? "" : user.getUsername();
    }

    public String getFaceurl() {
        UserDataEntity user = getUserDataEntity();
        return user == null || user.getAvatar() == null ? "" : user.getAvatar();
    }

    public String getPhone() {
        UserDataEntity user = getUserDataEntity();
        return user == null || user.getPhone() == null ? "" : user.getPhone();
    }

    public String getToken() {
        UserDataEntity user = getUserDataEntity();
        return user == null || user.getToken() == null ? "" : user.getToken();
    }

    public String getImId() {
        UserDataEntity user = getUserDataEntity();
        return user == null || user.getIm_id() == null ? "" : user.getIm_id();
    }

    public String getPassword() {
        UserDataEntity user = getUserDataEntity();
        return user == null || user.getIm_password() == null ? "" : user.getIm_password();
    }
}
