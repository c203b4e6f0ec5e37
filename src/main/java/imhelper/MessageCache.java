/*
 * A bounded map from QfMessage to text; put and clear hold the instance lock, so calls from
 * different threads do not interleave.
 */
package imhelper;

import com.qianfan.qfim.db.dbhelper.model.im.QfMessage;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps the raw text of the latest arrived messages, dropping the oldest beyond MAX_SIZE.
 */
public class MessageCache {
    public static final MessageCache INSTANCE = new MessageCache();
    private static final int MAX_SIZE = 100;

    /**
     * Insertion-ordered, so a second put of an equal message replaces its text but keeps its first
     * place in line for eviction.
     */
    private final Map<QfMessage, String> messages = new LinkedHashMap<QfMessage, String>() {
        @Override
        protected boolean removeEldestEntry(Map.Entry<QfMessage, String> eldest) {
            // Checked after each insert: the 101st entry makes size 101, so the earliest one is
            // removed.
            return size() > MAX_SIZE;
        }
    };

    public synchronized void put(QfMessage message, String text) {
        messages.put(message, text);
    }

    public synchronized void clear() {
        messages.clear();
    }
}
