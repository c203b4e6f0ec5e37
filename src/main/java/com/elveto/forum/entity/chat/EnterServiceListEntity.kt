package com.elveto.forum.entity.chat

/**
 * The site's service accounts: each one's IM uid, name and avatar.
 */
class EnterServiceListEntity {
    /**
     * Non-null fields defaulting to "", so an unset value reads as empty.
     */
    class DataEntity {
        var uid: String = ""
        var username: String = ""
        var avatar: String = ""
    }
}
