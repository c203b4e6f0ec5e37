package com.elveto.forum.entity.live

import com.qianfanyun.base.entity.my.UserTagEntity

/**
 * A user in a live room: the writer of a bullet or the sender of a gift.
 */
data class LiveUserEntity(
    var uid: Int? = null,
    var username: String? = null,
    var avatar: String? = null,
    var tags: UserTagEntity? = null
)
