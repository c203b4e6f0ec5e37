/*
 * Carries the post's sideId and the new reply, both fixed at construction, so every receiver of
 * the event reads the same pair.
 */
package com.qianfanyun.base.entity.event.pai;

import com.qianfanyun.base.entity.pai.newpai.PaiReplyEntity;

/**
 * The user replied to a post.
 */
public class PaiNewReplyEvent {
    private final int sideId;
    private final PaiReplyEntity replyEntity;

    public PaiNewReplyEvent(int sideId, PaiReplyEntity replyEntity) {
        this.sideId = sideId;
        this.replyEntity = replyEntity;
    }

    public int getSideId() {
        return sideId;
    }

    public PaiReplyEntity getReplyEntity() {
        return replyEntity;
    }
}
