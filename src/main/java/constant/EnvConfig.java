package constant;

import com.elveto.forum.MyApplication;
import com.wangjing.utilslibrary.ActivityStack;

public class EnvConfig {

    /** Whether this is a debuggable build. */
    public static boolean isDebug() {
        // The cast requires the stack's context to be the MyApplication instance.
        return ((MyApplication) ActivityStack.getContext()).isDebuggable();
    }
}
