/*
 * Wraps a single nullable text value, which must be given when constructed.
 */
package com.elveto.forum.entity.home

data class BaseJiaoyouEntity(
    var text:String?
)
