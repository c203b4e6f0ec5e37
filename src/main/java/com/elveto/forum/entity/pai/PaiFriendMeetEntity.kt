package com.elveto.forum.entity.pai

/**
 * The dating card deck.
 */
class PaiFriendMeetEntity {

    /**
     * One batch of cards: login_vip 1 when the viewer is a dating VIP, meet_allow 0 when the viewer
     * may not use the deck, have_more 1 when more cards can be fetched, is_full 1 when the viewer's
     * dating profile is complete.
     */
    class PaiFriendMeetData(
        var login_vip: Int = 0,
        var meet_allow: Int = 0,
        var list: MutableList<PaiFriendMeetList>? = null,
        var have_more: Int = 0,
        var is_full: Int = 0
    ) {
        /** One card: the user, their profile, is_vip and like_me (1 when they liked the viewer). */
        class PaiFriendMeetList(
            var user_id: Int = 0,
            var user_name: String? = null,
            var user_avatar: String? = null,
            var age: String? = null,
            var height: String? = null,
            var job: String? = null,
            var distance: String? = null,
            var is_vip: Int = 0,
            var like_me: Int = 0
        )
    }
}
