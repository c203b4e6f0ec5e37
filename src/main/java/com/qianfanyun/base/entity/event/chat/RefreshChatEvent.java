package com.qianfanyun.base.entity.event.chat;

/**
 * Posted when the open chat should reload its messages.
 */
public class RefreshChatEvent {
}
