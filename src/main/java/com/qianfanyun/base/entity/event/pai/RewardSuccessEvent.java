package com.qianfanyun.base.entity.event.pai;

/**
 * Posted after a payment has gone through, so pages showing paid state reload it.
 */
public class RewardSuccessEvent {
}
