package com.qianfanyun.base.entity.event.pai;

/**
 * The user chose a reply to answer: its id, the post it is under and the name to show.
 */
public class ReplyInfoEvent {
    /**
     * Public fields read null or 0 until assigned.
     */
    public String type;
    public int replyId;
    public int sideId;
    public String replyUsername;
}
