package com.qianfanyun.base.entity.common;

/**
 * A picture or video (type 2) attached to a post, with its size in pixels.
 */
public class CommonAttachEntity {
    public String url;
    public int width;
    public int height;
    /**
     * type 2 marks a video, and an unset type reads 0.
     */
    public int type;
}
