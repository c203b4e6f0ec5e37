package com.qianfanyun.base.entity.my

/**
 * An account's type (1: an organisation, whose groups of facts are listed) and its verification
 * link.
 */
data class OrganGrouEntity(
    var user_type: Int = 0,
    var auth_url: String? = null,
    var group: MutableList<GrouEntity>? = null,
)
