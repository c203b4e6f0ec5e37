package com.qianfanyun.base.util;

import com.elveto.forum.R;
import com.wangjing.utilslibrary.ResUtil;

/**
 * The app's private key, kept in the resources as a left and a right part.
 */
public class SecretKeyUtil {

    /**
     * Left then right; the joined text is the HMAC key that SignUtil.sign uses, so swapping the
     * parts changes every signature.
     */
    public static String getSecretKey() {
        return ResUtil.getString(R.string.app_private_key_left) + ResUtil.getString(R.string.app_private_key_right);
    }
}
