package com.elveto.forum.entity.home

/**
 * The dating home's extra block: the viewer's VIP and unlock state and the profile details.
 */
data class ExtItemEntity(
    val login_vip: Int? = null,
    val chat_unlock: Int? = null,
    val chat_unlock_card: Int? = null,
    val vip_alert: String? = null,
    val tags: List<String>? = null,
    val jiaoyou_info: JiaoyouInfoEntity? = null,
    val achievement: AchievementEntity? = null,
    val chat_info: ChatInfoEntity? = null,
)

data class JiaoyouInfoEntity(
    val base: List<BaseJiaoyouEntity>? = null,
    val assets: List<BaseJiaoyouEntity>? = null,
    val income: List<BaseJiaoyouEntity>? = null,
    val note: List<BaseJiaoyouEntity>? = null,
)
