package com.elveto.forum.entity

/**
 * A row of the dating blacklist: the blocked user in data.
 */
data class DatingBlackListEntity(
    var data: BlackUser?
) {
    /**
     * Every field is nullable, so each read has to allow for a missing value.
     */
    data class BlackUser(
        var user_id: String?,
        var username: String?,
        var avatar: String?,
        var is_vip: Int?,
        var gender: Int?,//1.男
        var age: String?,
        var height: String?,
        var education: String?
    )
}
