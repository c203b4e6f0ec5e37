package com.elveto.forum.qfim.entity

import com.alibaba.fastjson.JSONObject

/**
 * One message of an older (Easemob) chat database, as SyncHxManager reads it: its first body and
 * its ext entries merged into one object.
 */
data class EmSyncMessage(
    val msgId: String,
    val msgTime: Long,
    val msgDirection: Int,
    val conversation: String,
    val isRead: Int,
    val status: Int,
    val from: String,
    val to: String,
    val body: JSONObject,
    val bodyType: String,
    val ext: JSONObject,
    val msgType: Int
)
