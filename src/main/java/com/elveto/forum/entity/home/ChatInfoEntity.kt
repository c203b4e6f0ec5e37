package com.elveto.forum.entity.home

/**
 * chatinfo
 */
data class ChatInfoEntity(
    var user_id:String? = null,
    var hx_id:String? = null,
    var username:String? = null,
    var avatar:String? = null
)
