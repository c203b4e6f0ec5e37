/*
 * Stand-in for the Aliyun player SDK's player types (a video renderer, not served here): the scale
 * modes and the listeners that the app sets.
 */
package com.aliyun.player;

import com.aliyun.player.bean.ErrorInfo;

public interface IPlayer {

    enum ScaleMode {SCALE_ASPECT_FIT, SCALE_ASPECT_FILL}

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(int width, int height);
    }

    interface OnCompletionListener {
        void onCompletion();
    }

    interface OnErrorListener {
        void onError(ErrorInfo errorInfo);
    }
}
