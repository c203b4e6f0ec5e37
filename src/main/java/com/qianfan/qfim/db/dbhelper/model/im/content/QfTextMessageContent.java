package com.qianfan.qfim.db.dbhelper.model.im.content;

/**
 * The content of a text message (type 1): its plain text.
 */
public class QfTextMessageContent {
    /**
     * Fixed at construction; the constructor does not reject null, so the text may be null.
     */
    private final String text;

    public QfTextMessageContent(String text) {
        this.text = text;
    }

    public String getMessageText() {
        return text;
    }
}
