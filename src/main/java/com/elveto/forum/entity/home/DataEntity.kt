/*
 * Groups top and head module item lists with an ext item; every field defaults to null.
 */
package com.elveto.forum.entity.home

import com.qianfanyun.base.entity.infoflowmodule.base.ModuleItemEntity

data class DataEntity(
    var top:List<ModuleItemEntity>? = null,
    var head:List<ModuleItemEntity>? = null,
    var ext:ExtItemEntity? = null
)
