package refresh;

import com.elveto.forum.util.AccountUtil;

import config.AppConfig;

/**
 * Fetches again what depends on the signed-in user once it has changed.
 */
public class DataRefresher {
    private static final DataRefresher instance = new DataRefresher();

    public static DataRefresher getInstance() {
        return instance;
    }

    public void refresh() {
        // Both refreshes run on every call, config first. Nothing checks whether the user really
        // changed.
        AppConfig.getInstance().onUserInfoChanged();
        AccountUtil.refreshUserInfo();
    }
}
