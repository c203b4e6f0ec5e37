package com.elveto.forum.entity

/**
 * A debug row: a title and its value; copyable marks a value to select and copy, and a row with
 * copyText is a copy button for that text.
 */
data class DebugBean(var title: String?, var content: String?, var copyable: Boolean = false, var copyText: String? = null)
