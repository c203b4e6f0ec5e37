package com.qianfan.qfim.db.dbhelper.model.im.content;

/**
 * The content of a video message (type 4): the remote and local video and cover, the size in pixels and in bytes, the length in seconds.
 */
public class QfVideoMessageContent {
    private String url;
    private String local_path;
    /**
     * cover and local_cover pair up the same way url and local_path do: remote, then on-device.
     */
    private String cover;
    private String local_cover;
    private int width;
    private int height;
    /**
     * A long, unlike the int fields, so byte counts above 2,147,483,647 (about 2 GiB) still fit.
     */
    private long size;
    private int length;

    public String getUrl() {
        return url;
    }

    public String getLocal_path() {
        return local_path;
    }

    public String getCover() {
        return cover;
    }

    public String getLocal_cover() {
        return local_cover;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public long getSize() {
        return size;
    }

    public int getLength() {
        return length;
    }
}
