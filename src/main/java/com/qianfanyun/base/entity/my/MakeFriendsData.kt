package com.qianfanyun.base.entity.my

/**
 * The make-friends filters: a group (name, desc shown, its options), and an option (text shown,
 * value sent, enable 1 when chosen; name and desc name its group).
 */
class MakeFriendsData {
    /**
     * options is a MutableList, so it can be edited in place; it may also be null.
     */
    data class ListOptionsEntity(var name: String? = null, var desc: String? = null, var options: MutableList<OptionsEntity>? = null)

    data class OptionsEntity(var text: String? = null, var value: String? = null, var enable: Int = 0, var name: String? = null, var desc: String? = null)
}
