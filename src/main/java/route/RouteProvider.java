package route;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.qianfanyun.base.router.QfRouterClass;

/**
 * What the app hands the router: its page jumps and the activity class behind each route name.
 */
public interface RouteProvider {
    void jumpToPlate(Context context, int forumId, String error, String toast, String uid, int type, String also);

    Intent getIntent(Context context, String groupId, Bundle bundle);

    Class getActivityClass(QfRouterClass routeClass);

    int jump(Context context, String path, Boolean needLogin);

    void jumpForResult(Context context, String gid, int target, int way);
}
