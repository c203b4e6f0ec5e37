package com.elveto.forum.js.system;

import android.webkit.CookieManager;

/**
 * Cookies of the system web view, cleared when the user's data changes so web pages log in again.
 */
public class SystemCookieUtil {

    public static void removeCookie() {
        CookieManager cookieManager = CookieManager.getInstance();
        // Null means no completion callback.
        cookieManager.removeAllCookies(null);
        // Writes the removal to storage now rather than at a later sync.
        cookieManager.flush();
    }
}
