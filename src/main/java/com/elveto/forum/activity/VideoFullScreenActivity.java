/*
 * Builds a full-screen player in code: a black FrameLayout holding a VideoView with an ImageView
 * stacked over it. The cover image loads from the cover_url extra and covers the video until the
 * player reports it is prepared. Then the cover leaves the layout and the video from the
 * video_path extra shows.
 */
package com.elveto.forum.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import com.qianfanyun.base.util.ImageLoader;

/**
 * Plays the video at video_path full screen, showing cover_url until it starts.
 */
public class VideoFullScreenActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        VideoView video = new VideoView(this);
        ImageView cover = new ImageView(this);
        root.addView(video, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The cover is added after the video, and a FrameLayout draws later children on top, so
        // the cover hides the video until it is removed.
        root.addView(cover, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);
        ImageLoader.INSTANCE.loadImage(cover, getIntent().getStringExtra("cover_url"));
        // GONE rather than INVISIBLE takes the cover out of layout entirely once playback is
        // ready.
        video.setOnPreparedListener(player -> cover.setVisibility(View.GONE));
        video.setVideoPath(getIntent().getStringExtra("video_path"));
        video.start();
    }
}
