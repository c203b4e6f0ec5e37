package com.elveto.forum.entity

/**
 * The viewer's own place in a gift-giver ranking.
 */
data class UserSend(
    var rank: String? = null,
    var avatar: String? = null,
    var username: String? = null,
)
