package com.qianfan.qfim.core;

import com.qianfan.qfim.db.dbhelper.model.im.QfMessage;

import java.util.List;

import messagestore.MessageStore;

/**
 * Adds messages that came from elsewhere, such as older chat records, to the store in one go.
 */
public class ImMessageManager {

    public static void insertMessages(List<QfMessage> messages) {
        // Stored as given: direction and send status are not set here, unlike sent messages.
        MessageStore.INSTANCE.saveMessages(messages);
    }
}
