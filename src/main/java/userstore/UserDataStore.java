package userstore;

import com.alibaba.fastjson.JSON;
import com.wangjing.dbhelper.model.UserDataEntity;
import com.wangjing.dbhelper.model.UserLoginEntity;

import java.util.Collections;
import java.util.List;

import prefs.PrefsUtil;

/**
 * Saves the signed-in user in the current user database, and keeps the login accounts saved on
 * this device.
 */
public class UserDataStore {
    private static final UserDataStore instance = new UserDataStore();
    private static final String ACCOUNTS = "login_accounts";

    public static UserDataStore getInstance() {
        return instance;
    }

    public void saveUser(UserDataEntity user) {
        // The database class shares this class's simple name, hence its full name here. The user
        // goes in as a one-element list.
        database.UserDataStore.getCurrent().insertAll(Collections.singletonList(user));
    }

    /** The saved accounts, in the order they were saved. */
    public List<UserLoginEntity> loadAccounts() {
        // The default "[]" means a device with no saved accounts yields an empty list.
        return JSON.parseArray(PrefsUtil.getInstance().getString(ACCOUNTS, "[]"), UserLoginEntity.class);
    }

    public void saveAccounts(List<UserLoginEntity> accounts) {
        PrefsUtil.getInstance().putString(ACCOUNTS, JSON.toJSONString(accounts));
    }

    /** Removes the saved account of the same user. */
    public void delete(UserLoginEntity account) {
        List<UserLoginEntity> accounts = loadAccounts();
        // The loop walks backwards, so removing index i does not shift entries not yet checked.
        // Every entry with the uid is removed, not only the first.
        for (int i = accounts.size() - 1; i >= 0; i--) {
            if (accounts.get(i).getUid() == account.getUid()) {
                accounts.remove(i);
            }
        }
        // The list is written back even when nothing matched.
        saveAccounts(accounts);
    }
}
