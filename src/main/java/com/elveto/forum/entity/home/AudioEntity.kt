/*
 * Holds one audio item's fields; each is nullable and has no default, so all must be passed.
 */
package com.elveto.forum.entity.home

data class AudioEntity(
   var url:String?,
   var status:Int?,
   var attach_time:Int?,
   var txt:String?
)
