/*
 * Stand-in for the Aliyun live player (a video renderer, not served here): it decodes and draws
 * nothing, so it reports no video size, end or error.
 */
package com.aliyun.player;

import android.view.Surface;
import android.view.SurfaceHolder;

public class AliLiveShiftPlayer {

    public void setUrl(String url) {
    }

    public void start() {
    }

    public void stop() {
    }

    public void release() {
    }

    public void setScaleMode(IPlayer.ScaleMode scaleMode) {
    }

    public void setDisplay(SurfaceHolder display) {
    }

    public void setSurface(Surface surface) {
    }

    public void redraw() {
    }

    public void setOnVideoSizeChangedListener(IPlayer.OnVideoSizeChangedListener listener) {
    }

    public void setOnCompletionListener(IPlayer.OnCompletionListener listener) {
    }

    public void setOnErrorListener(IPlayer.OnErrorListener listener) {
    }
}
