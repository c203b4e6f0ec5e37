package com.qianfanyun.base.entity.infoflowmodule.base;

/**
 * One item of an info-flow module; data holds the item's own JSON, read by the module's type.
 */
public class ModuleItemEntity {
    /**
     * Declared as Object so each type's own shape fits; read it by that type.
     */
    private Object data;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
