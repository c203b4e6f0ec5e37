package msgcheck;

import com.qianfan.qfim.db.dbhelper.model.im.QfMessage;

/**
 * Tells messages of a kind this version cannot show (types beyond -1..5): they are shown as
 * their "limitedStr" text.
 */
public class MessageChecker {

    public static boolean isLimited(QfMessage message) {
        // For example, type 6 or -2 is limited. Types -1 through 5 are shown normally.
        return message.getType() < -1 || message.getType() > 5;
    }
}
