package com.qianfanyun.base.entity.event.pai;

/**
 * The user liked a post, or stopped liking it.
 */
public class PaiNewLikeEvent {
    private final int sideId;
    /**
     * true for a new like, false for a like taken back.
     */
    private final boolean like;

    public PaiNewLikeEvent(int sideId, boolean like) {
        this.sideId = sideId;
        this.like = like;
    }

    public int getSideId() {
        return sideId;
    }

    public boolean isLike() {
        return like;
    }
}
