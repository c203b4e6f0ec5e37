package com.qianfanyun.base.util;

/**
 * Sets up the base library's own state; runs once at app start, right after MMKV.
 */
public class BaseLibInit {

    public static void init() {
        // MMKV must be ready, since the device id is read from it.
        DeviceIdUtil.INSTANCE.init();
    }
}
