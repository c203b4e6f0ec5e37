package com.qianfanyun.base.util;

/**
 * Uploads a log text to the server, through the report endpoint.
 */
public class LogUploader {
    private static final LogUploader instance = new LogUploader();

    public static LogUploader getInstance() {
        return instance;
    }

    public void upload(String log) {
        // The text goes as both log and body, with the title "log".
        ReportUtil.getInstance().reportInfo(log, log, "", "log", "");
    }
}
