package com.elveto.forum.entity.home

/**
 * The dating home's extra block: the viewer's VIP and unlock state and the profile details.
 */
data class ExtItemEntity(
    var login_vip: Int? = null,
    var chat_unlock: Int? = null,
    var chat_unlock_card: Int? = null,
    var vip_alert: String? = null,
    var tags: List<String>? = null,
    var jiaoyou_info: JiaoyouInfoEntity? = null,
    var achievement: AchievementEntity? = null,
    var chat_info: ChatInfoEntity? = null,
)

/**
 * One list per profile section: base, assets, income and note. Each is null when absent.
 */
data class JiaoyouInfoEntity(
    var base: List<BaseJiaoyouEntity>? = null,
    var assets: List<BaseJiaoyouEntity>? = null,
    var income: List<BaseJiaoyouEntity>? = null,
    var note: List<BaseJiaoyouEntity>? = null,
)
