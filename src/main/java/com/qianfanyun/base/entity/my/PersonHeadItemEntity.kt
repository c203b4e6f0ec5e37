package com.qianfanyun.base.entity.my

import java.io.Serializable

/**
 * The head of a user's profile: the user and the place of their IP ("IP归属地：..." as sent).
 */
data class PersonHeadItemEntity(var user: UserEntity? = null, var ip_city: String? = null) : Serializable {
    /**
     * Serializable too, because serializing the parent fails on a field that is not.
     */
    data class UserEntity(
        var user_id: Int = 0,
        var username: String? = null,
        var avatar: String? = null,
        var badges: List<String>? = null,
    ) : Serializable
}
