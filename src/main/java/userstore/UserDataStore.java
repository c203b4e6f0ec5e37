package userstore;

import com.wangjing.dbhelper.model.UserDataEntity;

import java.util.Collections;

/**
 * Saves the signed-in user in the current user database.
 */
public class UserDataStore {
    private static final UserDataStore instance = new UserDataStore();

    public static UserDataStore getInstance() {
        return instance;
    }

    public void saveUser(UserDataEntity user) {
        database.UserDataStore.getCurrent().insertAll(Collections.singletonList(user));
    }
}
