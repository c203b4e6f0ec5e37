package com.elveto.forum.entity.pai

/**
 * The answer to a like or pass on a card.
 */
class PaiFriendChooseEntity {

    /**
     * like_yet 1 when this like makes both users like each other, is_like_both 1 when they already
     * did before it; then the other user: like_name, uid, user_icon, is_join (joined dating), age,
     * distance and height.
     */
    class PaiFriendChooseData(
        var like_yet: Int = 0,
        var is_like_both: Int = 0,
        var like_name: String? = null,
        var uid: String? = null,
        var user_icon: String? = null,
        var is_join: String? = null,
        var age: String? = null,
        var distance: String? = null,
        var height: String? = null
    )
}
