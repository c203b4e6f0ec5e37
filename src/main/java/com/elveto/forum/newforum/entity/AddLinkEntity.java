package com.elveto.forum.newforum.entity;

/**
 * A link to insert: its address and the text shown for it.
 */
public class AddLinkEntity {
    public String url;
    public String introduce;

    /**
     * Either may be an empty string, as the link screen passes its fields as typed.
     */
    public AddLinkEntity(String url, String introduce) {
        this.url = url;
        this.introduce = introduce;
    }
}
