/*
 * One record row: a nullable user plus two nullable description strings.
 */
package com.elveto.forum.entity

data class MeetRecordListEntity(
    var user: MeetRecordListUserEntity?,
    var times_desc: String?, //2小时前邂逅
    var last_access_desc: String?, //昨天 10:00
)
