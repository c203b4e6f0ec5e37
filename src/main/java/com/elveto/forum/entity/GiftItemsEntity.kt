package com.elveto.forum.entity

/**
 * One kind of gift in the strip of sent gifts: its cover and how many.
 */
data class GiftItemsEntity(
    var cover: String? = null,
    var num: String? = null,
)
