package com.elveto.forum.entity.home

/**
 * chatinfo
 */
data class ChatInfoEntity(
    var user_id:String?,
    var hx_id:String?,
    var username:String?,
    var avatar:String?
)
