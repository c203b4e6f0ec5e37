// Stand-in for the Qiniu short video editor (PLShortVideoEditor), which is not served here. Its
// renderer is not rebuilt: nothing is drawn on the surface and save copies the source video
// unfiltered. The built-in filters are the images in the app's "filters" assets, named by their
// file names without the extension.
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.opengl.GLSurfaceView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PLShortVideoEditor {
    public static final int ERROR_IO = -1;

    private final Context context;
    private PLVideoEditSetting setting;
    private PLVideoSaveListener saveListener;
    private String filterName;
    private boolean playing;
    private int positionMs;

    public PLShortVideoEditor(GLSurfaceView surfaceView) {
        this.context = surfaceView.getContext();
    }

    public void setVideoEditSetting(PLVideoEditSetting setting) {
        this.setting = setting;
    }

    public PLBuiltinFilter[] getBuiltinFilterList() {
        try {
            String[] names = context.getAssets().list("filters");
            PLBuiltinFilter[] filters = new PLBuiltinFilter[names.length];
            for (int i = 0; i < names.length; i++) {
                filters[i] = new PLBuiltinFilter(names[i].replaceFirst("\\.[^.]*$", ""), "filters/" + names[i]);
            }
            return filters;
        } catch (IOException e) {
            return new PLBuiltinFilter[0];
        }
    }

    public void setBuiltinFilter(String filterName) {
        this.filterName = filterName;
    }

    /**
     * Playback and seeking only record a flag and a position, while the SDK's editor plays the
     * video.
     */
    public void startPlayback() {
        playing = true;
    }

    public void stopPlayback() {
        playing = false;
    }

    public void seekTo(int positionMs) {
        this.positionMs = positionMs;
    }

    /**
     * The source video's length, or 0 when it can't be read.
     */
    public long getDurationMs() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(setting.getSourceFilepath());
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    public void setVideoSaveListener(PLVideoSaveListener saveListener) {
        this.saveListener = saveListener;
    }

    /**
     * The copy runs on the calling thread, and the listener is called before save returns; the
     * SDK's editor saves in the background.
     */
    public void save() {
        File dest = new File(setting.getDestFilepath());
        try (InputStream in = new FileInputStream(setting.getSourceFilepath()); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException | NullPointerException e) {
            saveListener.onSaveVideoFailed(ERROR_IO);
            return;
        }
        saveListener.onSaveVideoSuccess(dest.getPath());
    }
}
