package com.elveto.forum.entity

/**
 * One page of the signed-in user's dating blacklist.
 */
data class MeetBlackListEntity(
    var list: MutableList<DatingBlackListEntity>?
)
