package com.qianfan.qfim.core;

import com.qianfan.qfim.db.dbhelper.model.im.QfConversation;

/**
 * Hands out the conversations of the signed-in user.
 */
public class ConversationManager {
    public static final ConversationManager INSTANCE = new ConversationManager();

    /**
     * A new object each call; it holds only the id and chat type.
     */
    public QfConversation getConversation(String id, int chatType) {
        return new QfConversation(id, chatType);
    }
}
