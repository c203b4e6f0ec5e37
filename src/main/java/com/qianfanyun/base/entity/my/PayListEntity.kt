package com.qianfanyun.base.entity.my

import com.elveto.forum.entity.my.PersonWorksItemEntity
import com.qianfanyun.base.entity.infoflowmodule.InfoFlowListEntity

/**
 * A user's home page: the user, their level badges, their works categories and their articles.
 */
class PayListEntity {
    /**
     * Any part may be null when missing from the reply.
     */
    data class DataEntity(
        var user: UserEntity? = null,
        var tags: UserTagEntity? = null,
        var works: PersonWorksItemEntity? = null,
        var list: List<InfoFlowListEntity>? = null,
    ) {
        /**
         * The user at the head of the page; user_id stays 0 when absent.
         */
        data class UserEntity(
            var user_id: Int = 0,
            var username: String? = null,
            var icon: String? = null,
            var post_num: Int = 0,
        )
    }
}
