package com.qianfanyun.base.entity.my;

/**
 * One image of a "pai" feed: its address (or a resource id in digits) and its size.
 */
public class PaiImageEntity {
    private String url;
    /**
     * Width and height as text; parsing an empty or non-numeric value throws
     * NumberFormatException.
     */
    private String w;
    private String h;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getW() {
        return w;
    }

    public void setW(String w) {
        this.w = w;
    }

    public String getH() {
        return h;
    }

    public void setH(String h) {
        this.h = h;
    }
}
