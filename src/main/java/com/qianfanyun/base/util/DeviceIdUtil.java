package com.qianfanyun.base.util;

import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import java.util.UUID;

/**
 * This install's device id: made once, kept in MMKV, and sent with requests that identify the
 * device.
 */
public class DeviceIdUtil {
    public static final DeviceIdUtil INSTANCE = new DeviceIdUtil();

    private static final String KEY_DEVICE_ID = "device_id";

    private String deviceId;

    /**
     * Reads the stored id, or makes and stores a new one. MMKV must be initialized first.
     */
    public synchronized void init() {
        // A missing key and a stored empty value both lead to a new id.
        deviceId = MMKV.defaultMMKV().decodeString(KEY_DEVICE_ID, "");
        if (TextUtils.isEmpty(deviceId)) {
            // 32 hex characters: the UUID without its four dashes.
            deviceId = UUID.randomUUID().toString().replace("-", "");
            MMKV.defaultMMKV().encode(KEY_DEVICE_ID, deviceId);
        }
    }

    public synchronized String getDeviceId() {
        // Covers a call before init. Being synchronized, two threads don't make two ids.
        if (deviceId == null) {
            init();
        }
        return deviceId;
    }
}
