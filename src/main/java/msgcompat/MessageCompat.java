package msgcompat;

import com.qianfan.qfim.db.dbhelper.model.im.QfMessage;

import msgcheck.MessageChecker;

/**
 * Decides which messages the chat list shows as plain text rows.
 */
public class MessageCompat {

    public static boolean isShownAsText(QfMessage message) {
        // Only limited kinds become plain text rows. Every type from -1 to 5 keeps its own row.
        return MessageChecker.isLimited(message);
    }
}
