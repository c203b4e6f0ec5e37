package com.qianfanyun.base.entity.event.my;

/**
 * The outcome of a payment; resultCode 9000 means paid.
 */
public class PayResultEvent {
    private final int resultCode;

    public PayResultEvent(int resultCode) {
        this.resultCode = resultCode;
    }

    /**
     * Compare with 9000 to tell paid from every other outcome.
     */
    public int getResultCode() {
        return resultCode;
    }
}
