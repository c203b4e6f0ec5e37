package ea;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.qianfan.qfim.core.MessageSender;
import com.qianfan.qfim.core.QfImCore;
import com.qianfan.qfim.db.dbhelper.model.im.QfMessage;
import com.qianfanyun.base.entity.pai.PaiChatEntity;

/**
 * Puts messages that the server sent for the user into the chat.
 */
public class ChatMessageHelper {

    /**
     * The greeting that the server sent comes as an IM message in JSON; it is handed to the chat's
     * listeners, and the callback hears whether it could be read.
     */
    public static void handleHiMessage(PaiChatEntity.PaiChatData data, MessageSender.SendCallback callback) {
        // Made before parsing so the failure callback also gets a message object, even though it
        // is empty.
        QfMessage message = new QfMessage();
        JSONObject json;
        try {
            // Bad JSON throws a fastjson RuntimeException, which ends in onSendFailed with code
            // -1.
            json = JSON.parseObject(data.getMessage());
        } catch (RuntimeException e) {
            callback.onSendFailed(message, -1, e.getMessage());
            return;
        }
        message.setFrom(json.getString("from"));
        message.setChat_type(json.getIntValue("chat_type"));
        // to and text go into the extras, not into message fields.
        message.putExt("to", json.getString("to"));
        message.putExt("text", json.getString("text"));
        QfImCore.INSTANCE.notifyMessageChanged(message);
        // Reported as sent once the listeners are told; nothing goes to the server here.
        callback.onSendSuccess(message);
    }
}
