package com.qianfanyun.base.util;

import com.elveto.forum.R;
import com.wangjing.utilslibrary.ResUtil;

/**
 * Build facts of this app sent with each request.
 */
public class DeviceInfoUtil {

    public static String getInnerVersion() {
        // Read from the string resource inner_version, not from the package info.
        return ResUtil.getString(R.string.inner_version);
    }
}
