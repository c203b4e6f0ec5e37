package constant;

import android.content.pm.ApplicationInfo;

import com.wangjing.utilslibrary.ActivityStack;

public class EnvConfig {

    /** Whether this is a debuggable build. */
    public static boolean isDebug() {
        return (ActivityStack.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
