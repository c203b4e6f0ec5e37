package com.qianfanyun.base.entity.packet;

/**
 * Red packets: where a packet is sent.
 */
public class SendPacketEntity {

    /**
     * Values for a packet's target: 1 a one-to-one chat, 2 a group.
     */
    public static class RedPacketTargetType {
        public static final int RED_PACKET_TARGET_TYPE_CHAT = 1;
        public static final int RED_PACKET_TARGET_TYPE_GROUP = 2;
    }
}
