/*
 * All five public send methods pass the message to one private send. It stamps the message as
 * outgoing from the signed-in user, saves it, then hands it and the callback to QfImCore. send
 * never sets the message's type, receiver or content, so the caller fills them first.
 */
package com.qianfan.qfim.core;

import com.qianfan.qfim.db.dbhelper.model.im.QfMessage;

import messagestore.MessageStore;

/**
 * Sends the signed-in user's messages: each is stored as sending (status 1), then goes over the
 * IM connection; the server's ack marks it sent (2) or failed (3).
 */
public class MessageSender {

    public interface SendCallback {
        void onSendSuccess(QfMessage message);

        void onSendFailed(QfMessage message, int code, String reason);
    }

    public void sendText(int chatType, QfMessage message, SendCallback callback) {
        send(chatType, message, callback);
    }

    public void sendImage(int chatType, QfMessage message, SendCallback callback) {
        send(chatType, message, callback);
    }

    public void sendVoice(int chatType, QfMessage message, SendCallback callback) {
        send(chatType, message, callback);
    }

    public void sendVideo(int chatType, QfMessage message, SendCallback callback) {
        send(chatType, message, callback);
    }

    public void sendFile(int chatType, QfMessage message, SendCallback callback) {
        send(chatType, message, callback);
    }

    private void send(int chatType, QfMessage message, SendCallback callback) {
        message.setChat_type(chatType);
        message.setDirect(1);
        message.setFrom(MessageStore.INSTANCE.getCurrentUserId());
        // A nonzero send time is kept; only 0 is replaced by the current time in milliseconds.
        if (message.getSend_time() == 0) {
            message.setSend_time(System.currentTimeMillis());
        }
        message.setSend_status(1);
        // Saving before the connection call means the stored message already has status 1 when an
        // ack changes it.
        MessageStore.INSTANCE.saveMessage(message);
        QfImCore.INSTANCE.send(message, callback);
    }
}
