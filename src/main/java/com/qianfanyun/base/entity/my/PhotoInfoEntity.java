/*
 * Serializable holder for one album item, so a whole item can be put into an Intent or Bundle;
 * each accessor only reads or writes its field, with no checks, so nulls and any int codes pass
 * through as given.
 */
package com.qianfanyun.base.entity.my;

import java.io.Serializable;

/**
 * One photo or video of a user's dating album. type 0 is a local item not yet uploaded (loaclUrl,
 * isLocalVideo); status 1 is a reviewed item that may be shown clear.
 */
public class PhotoInfoEntity implements Serializable {
    /**
     * If never set, it reads 0, which the class comment treats as a local item.
     */
    private int type;
    /**
     * An int code rather than a boolean, so any value the source sends is kept.
     */
    private int status;
    private String url;
    private String big_url;
    private String video_url;
    private String key;
    private String loaclUrl;
    /**
     * Accessed through isLocalVideo and setLocalVideo, so bean-style tools name this property
     * localVideo, not isLocalVideo.
     */
    private boolean isLocalVideo;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getBig_url() {
        return big_url;
    }

    public void setBig_url(String big_url) {
        this.big_url = big_url;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getLoaclUrl() {
        return loaclUrl;
    }

    public void setLoaclUrl(String loaclUrl) {
        this.loaclUrl = loaclUrl;
    }

    public boolean isLocalVideo() {
        return isLocalVideo;
    }

    public void setLocalVideo(boolean localVideo) {
        isLocalVideo = localVideo;
    }
}
