package imhelper;

import com.qianfan.qfim.db.dbhelper.model.im.QfMessage;

/**
 * Counts the messages received from others and the times the app comes to the front.
 */
public class MessageTracker {
    public static final MessageTracker INSTANCE = new MessageTracker();

    private int receivedCount;
    private int foregroundCount;
    private long lastForegroundTime;

    /**
     * The message itself is not read; only the count grows.
     */
    public synchronized void track(QfMessage message) {
        receivedCount++;
    }

    public synchronized void trackForeground() {
        foregroundCount++;
        // Wall-clock time in milliseconds.
        lastForegroundTime = System.currentTimeMillis();
    }
}
