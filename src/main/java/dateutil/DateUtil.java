package dateutil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** Formats a time in milliseconds with the given pattern, e.g. "yyyy-MM-dd". */
    public static String formatTime(long millis, String pattern) {
        // A new formatter on each call, in the default time zone and locale.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /** Today's date in the given pattern, e.g. "yyyy-MM-dd". */
    public static String getCurrentDate(String pattern) {
        return formatTime(System.currentTimeMillis(), pattern);
    }

    /** Two messages less than five minutes apart share one time header. */
    public static boolean isCloseTime(long time1, long time2) {
        // 5 * 60 * 1000 = 300000 ms; messages exactly five minutes apart are not close.
        return Math.abs(time1 - time2) < 5 * 60 * 1000;
    }

    /** Seconds as m:ss, e.g. 65 gives "1:05". */
    public static String formatDuration(int seconds) {
        // Minutes are not capped at 59: 3725 gives "62:05".
        return String.format(Locale.getDefault(), "%d:%02d", seconds / 60, seconds % 60);
    }
}
