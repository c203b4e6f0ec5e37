package com.qianfan.qfim.db.dbhelper.model.im;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.qianfan.qfim.db.dbhelper.model.im.content.QfImageMessageContent;
import com.qianfan.qfim.db.dbhelper.model.im.content.QfLocationMessageContent;
import com.qianfan.qfim.db.dbhelper.model.im.content.QfTextMessageContent;
import com.qianfan.qfim.db.dbhelper.model.im.content.QfVideoMessageContent;
import com.qianfan.qfim.db.dbhelper.model.im.content.QfVoiceMessageContent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Objects;

/**
 * One IM message: its sender and receiver, its chat type, its type (0 command, 1 text, 2 image,
 * 3 voice, 4 video, 5 location, -1 recalled), its direction (0 received, 1 sent), its send status
 * (1 sending, 2 sent, 3 failed), its read status (2 read by the receiver), its content (a text
 * message's plain text, JSON text for the other types) and its extension fields.
 */
public class QfMessage {
    private String id;
    private String from;
    private String to;
    private int chat_type;
    private int type;
    private int direct;
    private int send_status;
    private int status;
    private long send_time;
    /**
     * "{}" rather than null, so a message whose content was never set still parses.
     */
    private String content = "{}";
    /**
     * Never null unless setExt is given null; the ext getters rely on it.
     */
    private JSONObject ext = new JSONObject();
    private int imagePosition;
    /**
     * Set by the row showing the message; setSend_status calls it.
     */
    private MessageSendStatusListener messageSendStatusListener;

    /** Hears the sending of a message with a file: its progress, then sent or failed. */
    public interface MessageSendStatusListener {
        void onProgress(int progress);

        void onSuccess();

        void onError(int code, String description);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public int getChat_type() {
        return chat_type;
    }

    public void setChat_type(int chat_type) {
        this.chat_type = chat_type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDirect() {
        return direct;
    }

    public void setDirect(int direct) {
        this.direct = direct;
    }

    public int getSend_status() {
        return send_status;
    }

    /** A sent (2) or failed (3) status is told to the listener of the row that shows it. */
    public void setSend_status(int send_status) {
        this.send_status = send_status;
        // Only 2 and 3 are told; 1 (sending) sets the field only. onError gets 3 itself as its
        // code.
        if (messageSendStatusListener != null && send_status == 2) {
            messageSendStatusListener.onSuccess();
        } else if (messageSendStatusListener != null && send_status == 3) {
            messageSendStatusListener.onError(send_status, "发送失败");
        }
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getSend_time() {
        return send_time;
    }

    public void setSend_time(long send_time) {
        this.send_time = send_time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /** The content parsed into the class of the message's type; other types give null. */
    public Object getContentObject() {
        Class<?> contentClass;
        switch (type) {
            case 1:
                // Text content is the plain text, not JSON.
                return new QfTextMessageContent(content);
            case 2:
                contentClass = QfImageMessageContent.class;
                break;
            case 3:
                contentClass = QfVoiceMessageContent.class;
                break;
            case 4:
                contentClass = QfVideoMessageContent.class;
                break;
            case 5:
                contentClass = QfLocationMessageContent.class;
                break;
            default:
                return null;
        }
        // SupportNonPublicField lets fastjson fill private fields with no setter; malformed
        // content throws.
        return JSON.parseObject(content, contentClass, Feature.SupportNonPublicField);
    }

    public int getImagePosition() {
        return imagePosition;
    }

    public void setImagePosition(int imagePosition) {
        this.imagePosition = imagePosition;
    }

    public void setMessageSendStatusListener(MessageSendStatusListener listener) {
        this.messageSendStatusListener = listener;
    }

    public JSONObject getExt() {
        return ext;
    }

    public void setExt(JSONObject ext) {
        this.ext = ext;
    }

    public void putExt(String key, Object value) {
        try {
            // org.json refuses a null key or a non-finite number; the failure is logged and ext
            // left unchanged.
            ext.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public boolean containsKey(String key) {
        return ext.has(key);
    }

    public String getStringExt(String key) {
        // A missing key gives null, not the empty string optString would give.
        return ext.has(key) ? ext.optString(key) : null;
    }

    public int getIntExt(String key) {
        // A missing or non-numeric value gives 0, the same as a stored 0.
        return ext.optInt(key);
    }

    /**
     * An ext value sent as JSON text is parsed; a missing or unparsable value gives null.
     */
    public JSONObject getJsonObjectExt(String key) {
        Object value = ext.opt(key);
        if (value instanceof JSONObject) {
            // A JSONObject value is returned itself, so changes to it reach ext; a text value is
            // parsed into a new object each call.
            return (JSONObject) value;
        }
        try {
            return value == null ? null : new JSONObject(value.toString());
        } catch (JSONException e) {
            return null;
        }
    }

    public JSONArray getJsonArrayExt(String key) {
        Object value = ext.opt(key);
        try {
            // Always a new array built from the value's text, so changes do not reach ext; a
            // missing or unparsable value gives null.
            return value == null ? null : new JSONArray(value.toString());
        } catch (JSONException e) {
            return null;
        }
    }

    public com.alibaba.fastjson.JSONObject getFastJsonObjectExt(String key) {
        JSONObject value = getJsonObjectExt(key);
        // Converted through its text, so the fastjson object is a separate copy.
        return value == null ? null : JSON.parseObject(value.toString());
    }

    /** Messages with an id are equal by id; the others (local tips) by their extension fields. */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof QfMessage)) {
            return false;
        }
        QfMessage other = (QfMessage) o;
        // Id-less messages compare by the text of their ext, so the same keys in another order
        // differ.
        return id != null ? id.equals(other.id) : other.id == null && ext.toString().equals(other.ext.toString());
    }

    @Override
    public int hashCode() {
        // Only the id, so id-less messages share one hash; this agrees with equals, which needs
        // equal ids.
        return Objects.hashCode(id);
    }
}
