package com.elveto.forum.entity.live

/**
 * One line of a live room's chat: a bullet, or a gift when giftNum and giftUrl are set.
 */
data class LiveBarrageEntity(
    var id: Int? = null,
    var index: Int = 0,
    var room_id: Int? = null,
    var level: String? = null,
    var userName: String? = null,
    var content: String? = null,
    var eventPre: String? = null,
    var eventDetail: String? = null,
    var play_time: Long? = 0L,
    var giftNum: String? = null,
    var giftUrl: String? = null
)
