package com.qianfanyun.base.entity.my

/**
 * One fact of an organisation account: its name and its value.
 */
data class GrouEntity(var name: String? = null, var value: String? = null)
