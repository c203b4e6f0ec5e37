package com.qianfanyun.base.entity.event.chat;

/**
 * Posted when the open chat should reload its messages; uid and msgId name the conversation and
 * the message that changed, when one did.
 */
public class RefreshChatEvent {
    public String uid;
    public String msgId;

    /**
     * Leaves uid and msgId null, which means a reload that names no message.
     */
    public RefreshChatEvent() {
    }

    public RefreshChatEvent(String uid, String msgId) {
        this.uid = uid;
        this.msgId = msgId;
    }
}
