package com.elveto.forum.qfim.sync

/** The IM group id of each older (Easemob) group id, set by a sync before its messages convert. */
object GroupMapHolder {
    private var groupMap: Map<String, String>? = null

    fun setGroupMap(map: Map<String, String>?) {
        groupMap = map
    }

    /**
     * Null until a map is set; an id missing from the map also gives null.
     */
    fun getGroupId(eid: String): String? = groupMap?.get(eid)
}
