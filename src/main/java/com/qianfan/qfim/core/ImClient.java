package com.qianfan.qfim.core;

import com.qianfan.qfim.db.dbhelper.model.im.QfMessage;

import messagestore.MessageStore;

/**
 * The chat screen's side of the IM connection: its message sender and read receipts.
 */
public class ImClient {
    public static final ImClient INSTANCE = new ImClient();

    private final MessageSender messageSender = new MessageSender();

    public MessageSender getMessageSender() {
        return messageSender;
    }

    /** Marks a received message read (status 2) and tells its sender. */
    public void sendReadReceipt(QfMessage message) {
        // Marked and stored locally first; the frame is dropped without notice when there is no
        // connection, but the read mark stays.
        message.setStatus(2);
        MessageStore.INSTANCE.saveMessage(message);
        QfImManager.INSTANCE.sendUpdate("read", message);
    }
}
