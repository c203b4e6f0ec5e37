package com.elveto.forum.qfim.sync

import com.qianfanyun.base.entity.BaseEntity
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/** The server's IM group ids for older (Easemob) group ids. */
interface GroupIdService {
    /**
     * Each eid goes out as its own repeated "eid" query parameter.
     */
    @GET("im/group-ids")
    fun getGroupIds(@Query("eid") eids: Array<String>): Call<BaseEntity<GroupIdsEntity>>
}

class GroupIdsEntity {
    /**
     * Null when the response has no list.
     */
    var list: List<GroupIdEntity>? = null
}

class GroupIdEntity {
    var eid: String = ""
    var im_group_id: String = ""
}
