package imhelper;

import com.qianfan.qfim.core.QfImCore;

/**
 * Brings the IM connection back when a page comes to the front.
 */
public class ImReconnector {
    public static final ImReconnector INSTANCE = new ImReconnector();

    public boolean needReconnect() {
        return !QfImCore.INSTANCE.isConnected();
    }

    public void reconnect() {
        // connect runs only when not connected, so repeated calls do nothing.
        if (needReconnect()) {
            QfImCore.INSTANCE.connect();
        }
    }
}
