package com.qianfanyun.base.entity.forum.newforum;

/**
 * What the post editor is set up with: the address that emoji image paths are relative to.
 */
public class PublishInitConfig {
    /**
     * Emoji image paths are joined to this prefix. It reads null when the config omits it.
     */
    public String smile_prefix;
}
