package com.elveto.forum.entity.live

/**
 * A live room's state change from its socket; status 2 means the live has ended.
 */
data class LiveOtherEntity(var status: Int = 0)
