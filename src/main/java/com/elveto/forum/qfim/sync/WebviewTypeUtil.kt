package com.elveto.forum.qfim.sync

import com.alibaba.fastjson.JSONObject
import com.elveto.forum.qfim.entity.EmSyncMessage
import com.qianfan.qfim.db.dbhelper.model.im.QfMessage

/**
 * Converts a message of an older (Easemob) chat database into an IM message: text, picture,
 * voice, video and location bodies; other bodies give null. Group ids go through GroupMapHolder,
 * and the sender's id, name and avatar in the ext become the from_uid, from_nickname and
 * from_avatar that the chat rows read.
 */
object WebviewTypeUtil {

    fun convert(msg: EmSyncMessage): QfMessage? {
        val body = msg.body
        val content = JSONObject()
        // Types 1 to 5 are text, picture, voice, video and location; any other bodyType returns
        // null before a message is built.
        val type = when (msg.bodyType) {
            "txt" -> 1
            "img" -> {
                content["url"] = body.getString("url")
                // A picture body without a size gets no width or height in its content.
                body.getJSONObject("size")?.let {
                    content["width"] = it.getIntValue("width")
                    content["height"] = it.getIntValue("height")
                }
                2
            }
            "audio" -> {
                content["url"] = body.getString("url")
                content["length"] = body.getIntValue("length")
                3
            }
            "video" -> {
                content["url"] = body.getString("url")
                content["cover"] = body.getString("thumb")
                content["length"] = body.getIntValue("length")
                content["size"] = body.getLongValue("file_length")
                4
            }
            "loc" -> {
                content["lat"] = body.getDoubleValue("lat")
                content["lng"] = body.getDoubleValue("lng")
                content["address"] = body.getString("addr")
                5
            }
            else -> return null
        }
        val message = QfMessage()
        message.id = msg.msgId
        message.type = type
        // Text keeps the bare string from "msg"; the other types keep the JSON content built
        // above.
        message.content = if (type == 1) body.getString("msg") else content.toJSONString()
        // Only msgType 0 gives chat_type 1; any other value gives chat_type 2, whose target goes
        // through GroupMapHolder.
        message.chat_type = if (msg.msgType == 0) 1 else 2
        // Easemob's direction 0 is a message this account sent.
        message.direct = if (msg.msgDirection == 0) 1 else 0
        message.from = msg.from
        // A group id with no mapping keeps its older id.
        message.to = if (message.chat_type == 2) GroupMapHolder.getGroupId(msg.to) ?: msg.to else msg.to
        message.send_time = msg.msgTime
        message.send_status = 2
        // The ext is parsed again from its JSON text, so the keys added below do not change
        // msg.ext; keys already there stay.
        val ext = org.json.JSONObject(msg.ext.toJSONString())
        msg.ext.getString("fromid")?.let { ext.put("from_uid", it) }
        msg.ext.getString("from")?.let { ext.put("from_nickname", it) }
        msg.ext.getString("fheadimg")?.let { ext.put("from_avatar", it) }
        message.ext = ext
        return message
    }
}
