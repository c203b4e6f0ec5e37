package com.qianfanyun.base.entity.gold;

/**
 * An affair notice pushed by the server, parsed from the "affair" command's JSON.
 */
public class AffairEntity {
    /**
     * The notice's text; stays null until set.
     */
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
