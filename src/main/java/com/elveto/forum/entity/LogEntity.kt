package com.elveto.forum.entity

/**
 * A row of the gift list: the other user (giver or receiver), the gift as html, its charm and
 * cost, and the link to the other user.
 */
data class LogEntity(
    var user_id: String? = null,
    var avatar: String? = null,
    var gift_info: String? = null,
    var hot_num: String? = null,
    var cost: String? = null,
    var direct: String? = null,
)
