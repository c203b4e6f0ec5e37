package session;

import com.elveto.forum.js.system.SystemCookieUtil;

import config.AppConfig;

/**
 * The signed-out user's session: the user's part of the base setting and the web pages' cookies.
 */
public class SessionManager {
    private static final SessionManager instance = new SessionManager();

    public static SessionManager getInstance() {
        return instance;
    }

    /**
     * This clears both the login kept in AppConfig and the web pages' cookies. Clearing either one
     * alone leaves part of the session behind.
     */
    public void clearSession() {
        AppConfig.getInstance().clearLoginInfo();
        SystemCookieUtil.removeCookie();
    }
}
