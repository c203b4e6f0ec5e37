package com.qianfanyun.skinlibrary.bean.config;

/**
 * The look of one home module (tab), found by its type.
 */
public class Module {

    /**
     * The key a module is looked up by; match on this, not on the title.
     */
    private String type;
    private String title;
    /** Bar background colours, left to right; blank entries are allowed. */
    private String[] bar_color;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the held array itself, so changes to it change this module.
     */
    public String[] getBar_color() {
        return bar_color;
    }

    public void setBar_color(String[] bar_color) {
        this.bar_color = bar_color;
    }
}
