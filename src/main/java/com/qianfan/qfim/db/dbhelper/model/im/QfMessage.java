package com.qianfan.qfim.db.dbhelper.model.im;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One IM message: its sender, its chat type and its extension fields.
 */
public class QfMessage {
    private String from;
    private int chat_type;
    private final JSONObject ext = new JSONObject();

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public int getChat_type() {
        return chat_type;
    }

    public void setChat_type(int chat_type) {
        this.chat_type = chat_type;
    }

    public void putExt(String key, Object value) {
        try {
            ext.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public boolean containsKey(String key) {
        return ext.has(key);
    }

    public String getStringExt(String key) {
        return ext.has(key) ? ext.optString(key) : null;
    }

    public int getIntExt(String key) {
        return ext.optInt(key);
    }

    /**
     * An ext value sent as JSON text is parsed; a missing or unparsable value gives null.
     */
    public JSONObject getJsonObjectExt(String key) {
        Object value = ext.opt(key);
        if (value instanceof JSONObject) {
            return (JSONObject) value;
        }
        try {
            return value == null ? null : new JSONObject(value.toString());
        } catch (JSONException e) {
            return null;
        }
    }
}
