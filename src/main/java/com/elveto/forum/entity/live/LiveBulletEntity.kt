package com.elveto.forum.entity.live

/**
 * A chat message of a live room, at play_time milliseconds into the live.
 */
data class LiveBulletEntity(
    var id: Int? = null,
    var room_id: Int? = null,
    var user: LiveUserEntity? = null,
    var content: String? = null,
    var play_time: Long? = null
)
