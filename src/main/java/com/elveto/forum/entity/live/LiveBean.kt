package com.elveto.forum.entity.live

/**
 * A live and its anchor: status 2 means ended; the pull url stays valid for play_expire seconds.
 */
data class LiveBean(var data: LiveInfo? = null) {
    /**
     * Ids and uid default to -1 and status to 0, so a LiveInfo built without values never reads as
     * ended (status 2).
     */
    data class LiveInfo(
        var id: Int = -1,
        var room_id: Int = -1,
        var status: Int = 0,
        var type: Int = 1,
        var title: String? = null,
        var url: String? = null,
        var websocket_url: String? = null,
        var play_expire: Int = 0,
        var uid: Int = -1,
        var username: String? = null,
        var avatar: String? = null,
        var looknum: String? = null,
        var is_follow: Int = 0
    )
}
