package com.qianfanyun.base.entity.event.chat;

/**
 * Posted when the open chat should send the classify information card.
 */
public class SendClassifyEvent {
}
