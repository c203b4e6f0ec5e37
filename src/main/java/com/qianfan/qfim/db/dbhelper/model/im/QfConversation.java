package com.qianfan.qfim.db.dbhelper.model.im;

import java.util.List;

import messagestore.MessageStore;

/**
 * A conversation with one user (type 1) or group (type 2); its messages live in MessageStore.
 */
public class QfConversation {
    private final String id;
    private final int type;

    public QfConversation(String id, int type) {
        this.id = id;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    /** The stored messages, oldest first. */
    public List<QfMessage> getMessageList() {
        // A new query each call; nothing is cached here.
        return MessageStore.INSTANCE.getMessages(id, type);
    }

    public void markAllMessageRead(String userId) {
        MessageStore.INSTANCE.markRead(id, type);
    }
}
