package ga;

import com.elveto.forum.R;
import com.wangjing.utilslibrary.ResUtil;

/**
 * The server address the app talks to.
 */
public class HostConfig {

    public static String getHost() {
        return ResUtil.getString(R.string.host);
    }
}
