package com.qianfan.qfim.core;

import com.qianfan.qfim.db.dbhelper.model.im.QfMessage;

/**
 * Sends the app's chat messages; the caller hears the outcome through a SendCallback.
 */
public class MessageSender {

    public interface SendCallback {
        void onSendSuccess(QfMessage message);

        void onSendFailed(QfMessage message, int code, String reason);
    }
}
