package com.elveto.forum.entity.login.v5_0;

/**
 * An image captcha: its session, whether the server asks for it (open 1) and the image as a
 * "data:image/jpeg;base64," URL.
 */
public class ImgVerifyCodeEntity {
    private String sessKey;
    /**
     * Primitive int: an unset value reads 0, not 1, so the captcha counts as not asked for.
     */
    private int open;
    private String captcha;

    public String getSessKey() {
        return sessKey;
    }

    public void setSessKey(String sessKey) {
        this.sessKey = sessKey;
    }

    public int getOpen() {
        return open;
    }

    public void setOpen(int open) {
        this.open = open;
    }

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }
}
