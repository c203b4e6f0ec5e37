/*
 * Stand-in for the Aliyun live player (a video renderer, not served here): it keeps the url, the
 * surface, the scale mode and the listeners, and whether it plays; it decodes and draws nothing,
 * so it reports no video size, end or error by itself.
 */
package com.aliyun.player;

import android.view.Surface;
import android.view.SurfaceHolder;

public class AliLiveShiftPlayer {
    private String url;
    private boolean playing;
    private SurfaceHolder display;
    private IPlayer.ScaleMode scaleMode = IPlayer.ScaleMode.SCALE_ASPECT_FIT;
    private IPlayer.OnVideoSizeChangedListener onVideoSizeChangedListener;
    private IPlayer.OnCompletionListener onCompletionListener;
    private IPlayer.OnErrorListener onErrorListener;

    public void setUrl(String url) {
        this.url = url;
    }

    public void start() {
        playing = url != null;
    }

    public void stop() {
        playing = false;
    }

    public void release() {
        stop();
        display = null;
    }

    public void setScaleMode(IPlayer.ScaleMode scaleMode) {
        this.scaleMode = scaleMode;
    }

    public void setDisplay(SurfaceHolder display) {
        this.display = display;
    }

    public void setSurface(Surface surface) {
        if (surface == null) {
            display = null;
        }
    }

    public void redraw() {
    }

    public void setOnVideoSizeChangedListener(IPlayer.OnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }

    public void setOnCompletionListener(IPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(IPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }
}
