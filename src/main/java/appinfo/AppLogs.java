package appinfo;

/**
 * Log tags of the app's own log lines.
 */
public class AppLogs {
    public static class Tags {
        /**
         * Every line the app logs itself shares this tag, so filtering the log by it shows them
         * all.
         */
        public static final String TAG = "QfHttp";
    }
}
