/*
 * Wraps a nullable DatingHomeHeaderEntity with nullable Int type and line values.
 */
package com.elveto.forum.entity

import com.elveto.forum.entity.home.DatingHomeHeaderEntity

data class MeetRecordListUserEntity(
    var data: DatingHomeHeaderEntity?,
    var type: Int?,//1.自定义广告位,2.邂逅记录(双开id为1)
    var line: Int? //每行数据个数
)
