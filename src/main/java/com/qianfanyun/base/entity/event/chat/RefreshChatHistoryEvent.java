package com.qianfanyun.base.entity.event.chat;

/**
 * Posted when the conversation list should reload.
 */
public class RefreshChatHistoryEvent {
}
