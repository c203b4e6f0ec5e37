package com.qianfanyun.base.entity.event.pai;

/**
 * Posted when the user turns video autoplay on or off, so video lists follow the new choice.
 */
public class AutoPlayVideoEvent {
    private boolean autoPlay;

    /**
     * autoPlay reads false until this is called.
     */
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }
}
