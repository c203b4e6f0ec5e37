package mediaplayer;

import android.widget.VideoView;

import com.elveto.forum.activity.video.VideoPlayView;

/**
 * The one video playing at a time: playing a view stops the one before it.
 */
public class MediaPlayerManager {
    public static final MediaPlayerManager playerController = new MediaPlayerManager();

    private VideoView current;

    public void play(VideoPlayView view) {
        // Only a different view is stopped and loaded anew. Playing the current view again just
        // calls start, which resumes it from where it paused.
        if (current != view) {
            release();
            current = view;
            view.setVideoPath(view.getPath());
        }
        view.start();
    }

    public void pause() {
        if (current != null) {
            current.pause();
        }
    }

    public void release() {
        if (current != null) {
            current.stopPlayback();
            current = null;
        }
    }
}
