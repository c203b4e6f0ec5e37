/*
 * Singleton that reads the level from UserManager's current user entity on every call, so it
 * follows sign-in changes.
 */
package manage;

import account.UserManager;

import com.wangjing.dbhelper.model.UserDataEntity;

/**
 * The signed-in user's management rights on the site (0: none).
 */
public class ManageConfig {
    private static final ManageConfig INSTANCE = new ManageConfig();

    public static ManageConfig getInstance() {
        return INSTANCE;
    }

    public int getManageLevel() {
        UserDataEntity user = UserManager.getInstance().getUserDataEntity();
        // With no user entity the level is 0, as for a user without rights.
        return user == null ? 0 : user.getManage_level();
    }
}
