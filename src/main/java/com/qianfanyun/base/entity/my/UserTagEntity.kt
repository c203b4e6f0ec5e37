package com.qianfanyun.base.entity.my

/**
 * A user's level and tag badges, each a text on a background colour (#RRGGBB).
 */
data class UserTagEntity(var groups: List<GroupsBean?>? = null) {
    /**
     * Entries of groups may themselves be null, so skip those before reading text.
     */
    data class GroupsBean(var text: String? = null, var bgcolor: String? = null)
}
