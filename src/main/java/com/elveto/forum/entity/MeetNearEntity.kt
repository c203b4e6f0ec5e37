/*
 * Pairs a nullable Int can_refresh with a nullable InfoFlowNearByPeople list.
 */
package com.elveto.forum.entity

import com.qianfanyun.base.entity.chat.InfoFlowNearByPeople

data class MeetNearEntity(
    var can_refresh: Int?,
    var list: MutableList<InfoFlowNearByPeople>?,
)
