package com.qianfanyun.base.entity.event.gift;

/**
 * Posted by GiftDialog once a gift has been sent (isSuccess 1) or refused (0).
 */
public class GiftResultEvent {
    private final int isSuccess;

    public GiftResultEvent(int isSuccess) {
        this.isSuccess = isSuccess;
    }

    /**
     * Returns the int code, not a boolean, so compare it with 1.
     */
    public int isSuccess() {
        return isSuccess;
    }
}
