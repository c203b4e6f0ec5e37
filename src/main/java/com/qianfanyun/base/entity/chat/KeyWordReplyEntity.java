package com.qianfanyun.base.entity.chat;

/**
 * One keyword reply offered by a service account: the text that a tap sends.
 */
public class KeyWordReplyEntity {
    /**
     * Sent as it stands when tapped; reads null when unset.
     */
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
