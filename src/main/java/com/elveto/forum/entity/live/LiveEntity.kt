package com.elveto.forum.entity.live

/**
 * The reply of the live status call.
 */
data class LiveEntity(var live: LiveBean? = null)
