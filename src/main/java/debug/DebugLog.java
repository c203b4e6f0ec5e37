package debug;

import com.wangjing.utilslibrary.LogUtil;

/**
 * Debug output of the request layer: through LogUtil, so silent unless logging is enabled.
 */
public class DebugLog {

    /**
     * Callers pass a finished string, so it is built even when nothing prints.
     */
    public static void print(String msg) {
        LogUtil.d(msg);
    }
}
