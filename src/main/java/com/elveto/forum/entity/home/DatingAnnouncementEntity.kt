package com.elveto.forum.entity.home

/**
 * 相亲公告实体
 */
data class DatingAnnouncementEntity(
    var icon: String?,
    var content: String?,
    var style: Int?,
    var show_close: Int?
)
