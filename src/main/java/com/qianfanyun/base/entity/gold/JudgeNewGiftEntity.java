package com.qianfanyun.base.entity.gold;

/**
 * The new-user gift check.
 */
public class JudgeNewGiftEntity {

    /**
     * Declares no fields, so it carries nothing beyond its own presence.
     */
    public static class DataEntity {
    }
}
