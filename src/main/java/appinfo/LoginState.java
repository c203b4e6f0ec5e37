package appinfo;

import java.util.UUID;

/**
 * State of this run's login session: the id reported for it, and whether another device took
 * the account over.
 */
public class LoginState {
    /**
     * Made once when the class loads, so it stays fixed for the whole process and differs on each
     * run.
     */
    private static final String sessionId = UUID.randomUUID().toString();
    /**
     * It is volatile, so a change made on any thread is seen by the next reader.
     */
    private static volatile boolean conflict;

    public static String getSessionId() {
        return sessionId;
    }

    public static boolean isConflict() {
        return conflict;
    }

    public static void setConflict(boolean conflict) {
        LoginState.conflict = conflict;
    }
}
