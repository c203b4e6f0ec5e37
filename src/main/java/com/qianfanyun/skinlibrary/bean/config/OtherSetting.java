package com.qianfanyun.skinlibrary.bean.config;

/**
 * Settings outside the modules: the wording the app shows.
 */
public class OtherSetting {

    /**
     * Null until set; check it before reading the wording.
     */
    private Copywriting copywriting;

    public Copywriting getCopywriting() {
        return copywriting;
    }

    public void setCopywriting(Copywriting copywriting) {
        this.copywriting = copywriting;
    }
}
