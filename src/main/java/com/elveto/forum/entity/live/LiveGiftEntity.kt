package com.elveto.forum.entity.live

/**
 * A gift sent in a live room: num times the gift whose picture is cover.
 */
data class LiveGiftEntity(
    var id: Int? = null,
    var room_id: Int? = null,
    var send_user: LiveUserEntity? = null,
    var send_hint: String? = null,
    var num: String? = null,
    var cover: String? = null
)
