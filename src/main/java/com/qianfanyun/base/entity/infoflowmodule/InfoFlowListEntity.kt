package com.qianfanyun.base.entity.infoflowmodule

/**
 * One article row of an info flow: its title (with an optional tag), price tag, description,
 * time, pictures and the link it opens.
 */
data class InfoFlowListEntity(
    var title: String? = null,
    var title_tag_text: String? = null,
    var desc_tag_text: String? = null,
    var desc: String? = null,
    var time_text: String? = null,
    var attaches: List<AttachesEntity>? = null,
    var direct: String? = null,
    var need_login: Int = 0,
) {
    /**
     * One picture of the row, by address; the list of them may be null or empty.
     */
    data class AttachesEntity(var url: String? = null)
}
