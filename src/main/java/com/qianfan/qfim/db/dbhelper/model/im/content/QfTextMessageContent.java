package com.qianfan.qfim.db.dbhelper.model.im.content;

/**
 * The content of a text message (type 1).
 */
public class QfTextMessageContent {
    private String text;

    public String getMessageText() {
        return text;
    }
}
