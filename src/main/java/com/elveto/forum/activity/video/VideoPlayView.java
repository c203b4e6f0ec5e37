package com.elveto.forum.activity.video;

import android.content.Context;
import android.widget.VideoView;

import mediaplayer.MediaPlayerManager;

/**
 * One page of a preview that plays the video at path through the shared player.
 */
public class VideoPlayView extends VideoView {
    private final String path;

    public VideoPlayView(Context context, String path) {
        super(context);
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    /**
     * Playback goes through MediaPlayerManager's shared controller, which is handed this view; the
     * path is fixed at construction.
     */
    public void play() {
        MediaPlayerManager.playerController.play(this);
    }
}
