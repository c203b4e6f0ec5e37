package com.elveto.forum.entity

/**
 * One page of the signed-in user's received or sent gifts: the total count, the rows and the
 * count of each kind of gift.
 */
data class MeetGiftEntity(
    var gifts_num: String? = null,
    var log: MutableList<LogEntity>? = null,
    var items: MutableList<GiftItemsEntity>? = null,
)
