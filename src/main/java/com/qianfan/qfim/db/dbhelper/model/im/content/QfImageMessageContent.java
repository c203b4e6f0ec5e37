package com.qianfan.qfim.db.dbhelper.model.im.content;

/**
 * The content of an image message (type 2): the remote URL, the sender's local file the size and the cover.
 */
public class QfImageMessageContent {
    private String url;
    /**
     * local_path is a path on the sending device, so it is only meaningful there; url is what any
     * other device can load.
     */
    private String local_path;
    /**
     * Unset width and height read 0, so guard any width to height ratio against zero.
     */
    private int width;
    private int height;
    private String cover;

    public String getUrl() {
        return url;
    }

    public String getLocal_path() {
        return local_path;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getCover() {
        return cover;
    }
}
