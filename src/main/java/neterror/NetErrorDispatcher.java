package neterror;

import com.qianfanyun.base.entity.BaseEntity;

/**
 * Hands a reply whose ret is not 0 to the app's handler, which MyApplication sets at start.
 */
public class NetErrorDispatcher {
    public static final NetErrorDispatcher INSTANCE = new NetErrorDispatcher();

    private Handler handler;

    public interface Handler {
        void handleRet(BaseEntity entity, String msg);

        int checkCall(String callMethod, String callClass);
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void handleRet(BaseEntity entity, String path) {
        // Before setHandler runs, the reply is dropped without notice.
        if (handler != null) {
            // The path is handed on as the handler's msg.
            handler.handleRet(entity, path);
        }
    }
}
