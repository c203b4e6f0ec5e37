package com.elveto.forum.entity.my

/**
 * The categories of a user's works, each with its count and a paid mark (mark_show 1).
 */
data class PersonWorksItemEntity(var nums: List<NumsEntity>? = null) {
    /**
     * mark_show defaults to 0, so a category that omits it shows no paid mark.
     */
    data class NumsEntity(
        var title: String? = null,
        var sub_title: String? = null,
        var num: String? = null,
        var icon: String? = null,
        var mark_show: Int = 0,
        var direct: String? = null,
    )
}
