package com.elveto.forum.entity.home

/**
 * 成就信息
 */
data class AchievementEntity(
    var gift_num: Int = 0, //礼物数量
    var vip_speed_up: String? = null, //vip加速
    var is_vip: Int? = null //是否是VIP等级
)
