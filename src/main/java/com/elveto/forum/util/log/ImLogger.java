package com.elveto.forum.util.log;

import com.wangjing.utilslibrary.LogUtil;

/**
 * Log of the IM connection's events: a short title, then the event's details.
 */
public class ImLogger {
    public static final ImLogger INSTANCE = new ImLogger();

    /**
     * Writes at error level under the tag ImLogger, with the title on the first line.
     */
    public void log(String content, String title) {
        LogUtil.e("ImLogger", title + "\n" + content);
    }
}
