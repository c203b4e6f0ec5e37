package com.qianfan.qfim.core;

import com.qianfan.qfim.db.dbhelper.model.im.QfMessage;

import org.json.JSONException;
import org.json.JSONObject;

import messagestore.MessageStore;

/**
 * Changes to messages already sent: a recall turns the message into a recall notice (type -1)
 * here and, through the server, on the other side.
 */
public class QfImManager {
    public static final QfImManager INSTANCE = new QfImManager();

    /**
     * Chats and groups recall the same way.
     */
    public void recallChatMessage(QfMessage message) {
        recall(message);
    }

    public void recallGroupMessage(QfMessage message) {
        recall(message);
    }

    /** Clears the signed-in user's chat records. */
    public void clearAllMessages() {
        MessageStore.INSTANCE.clearMessages();
    }

    private void recall(QfMessage message) {
        // Changed and stored locally first, so the notice shows here even if the frame cannot go.
        message.setType(-1);
        MessageStore.INSTANCE.saveMessage(message);
        QfImCore.INSTANCE.notifyMessageChanged(message);
        sendUpdate("recall", message);
    }

    /** Sends a "read" or "recall" frame for the message to the other side. */
    void sendUpdate(String cmd, QfMessage message) {
        JSONObject frame = new JSONObject();
        try {
            frame.put("cmd", cmd);
            frame.put("id", message.getId());
            // The other side: the receiver of a message sent here (direct 1), the sender of one
            // received.
            frame.put("to", message.getDirect() == 1 ? message.getTo() : message.getFrom());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        QfImCore.INSTANCE.sendFrame(frame);
    }
}
