package com.qianfanyun.base.entity.my;

/**
 * One authentication row of the profile: its name, status text, text colour (hex, no "#") and
 * the link it opens.
 */
public class AuthPersonListEntity {
    private String name;
    private String text;
    /**
     * Hex without "#", so prefix one before parsing, e.g. "FF6600" becomes "#FF6600".
     */
    private String color;
    /**
     * The link the row opens; may be null.
     */
    private String direct;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getDirect() {
        return direct;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }
}
