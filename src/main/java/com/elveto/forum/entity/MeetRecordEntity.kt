/*
 * Wraps MeetRecordListEntity rows; login_vip defaults to 0 when not passed.
 */
package com.elveto.forum.entity

data class MeetRecordEntity(
    var list: MutableList<MeetRecordListEntity>?,
    var login_vip: Int? = 0,
)
