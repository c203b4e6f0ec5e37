/*
 * Shaped like MeetRecordEntity, but lists MeetRecordListUserEntity items directly; login_vip
 * defaults to 0.
 */
package com.elveto.forum.entity

data class MyselfMeetEntity(
    var list: MutableList<MeetRecordListUserEntity>?,
    var login_vip: Int? = 0,
)
