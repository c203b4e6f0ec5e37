/*
 * Carries one nullable Int enable field with no default, so construction must supply it.
 */
package com.elveto.forum.entity

data class MeetReminderEntity(
    var enable: Int?,
)
