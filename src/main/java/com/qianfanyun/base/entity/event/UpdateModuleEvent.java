package com.qianfanyun.base.entity.event;

import com.qianfanyun.base.entity.infoflowmodule.base.ModuleItemEntity;

/**
 * Posted when the server pushes a new version of an info-flow module item.
 */
public class UpdateModuleEvent {
    /**
     * Set once at construction, so every reader of this event gets the same item object.
     */
    private final ModuleItemEntity item;

    public UpdateModuleEvent(ModuleItemEntity item) {
        this.item = item;
    }

    public ModuleItemEntity getItem() {
        return item;
    }
}
