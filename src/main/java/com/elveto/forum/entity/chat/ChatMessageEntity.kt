package com.elveto.forum.entity.chat

/**
 * A message that mentions the signed-in user: who wrote it and when, its text, the picture or text
 * of what it replies to, and the address it opens.
 */
class ChatMessageEntity {
    /**
     * Strings default to "" and ints to 0, so only user_badges can be null; an absent badge list
     * is null, not empty.
     */
    class ChatMessageData {
        var id: Int = 0
        var user_id: Int = 0
        var user_name: String = ""
        var user_icon: String = ""
        var user_badges: List<String>? = null
        var created_at: String = ""
        var content: String = ""
        var img: String = ""
        var img_text: String = ""
        var direct: String = ""
    }
}
