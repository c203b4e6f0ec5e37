package com.qianfanyun.base.entity.event.chat;

/**
 * Posted when the unread message count has changed.
 */
public class UpdateUnreadLabelEvent {
}
