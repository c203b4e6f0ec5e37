/*
 * Builds today's midnight and then moves it back one day, comparing the message time against each
 * boundary.
 */
package com.elveto.forum.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Chat time headers: the time alone today, "昨天" and the time yesterday, the date before.
 */
public class TimeFormatUtil {

    public static String formatChatTime(Date date) {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        String time = new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        // "Not before midnight" also covers times later than now.
        if (!date.before(day.getTime())) {
            return time;
        }
        // A message sent at 23:50 the day before falls here and shows as "昨天 23:50".
        day.add(Calendar.DAY_OF_MONTH, -1);
        if (!date.before(day.getTime())) {
            return "昨天 " + time;
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
    }
}
