package com.elveto.forum.entity

/**
 * One row of a ranking: the charm list names the receiver, the gift-giver list the sender.
 */
data class RankEntity(
    var rank: String? = null,
    var avatar: String? = null,
    var receiver_name: String? = null,
    var sender_name: String? = null,
    var hot: String? = null,
    var cash_cost: String? = null,
    var gold_cost: String? = null,
    var direct: String? = null,
)
