/*
 * Holds a nullable rank list, a hot_king string and a UserSend value.
 */
package com.elveto.forum.entity

data class MeetListEntity(
    var rank: MutableList<RankEntity>?,
    var hot_king: String?,
    var user_send: UserSend?,

    )
