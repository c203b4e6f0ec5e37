package com.qianfanyun.base.entity.gift;

/**
 * Where a gift goes: type says from which kind of page it is sent (7 a dating home), toUid whom
 * it is for and targetId the thing it is sent on.
 */
public class GiftSourceEntity {
    /**
     * All three are ints, so each stays 0 until set; there is no null for "missing".
     */
    private int type;
    private int toUid;
    private int targetId;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getToUid() {
        return toUid;
    }

    public void setToUid(int toUid) {
        this.toUid = toUid;
    }

    public int getTargetId() {
        return targetId;
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }
}
