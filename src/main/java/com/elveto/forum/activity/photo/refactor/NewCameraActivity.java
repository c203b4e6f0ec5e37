/*
 * init builds the preview view, makes this activity its gesture listener, and then prepares the
 * recorder on that view. Both gesture callbacks forward to the recorder, so they rely on init
 * having run first.
 */
package com.elveto.forum.activity.photo.refactor;

import android.os.Bundle;
import android.view.MotionEvent;

import com.elveto.forum.base.BaseActivity;
import com.elveto.forum.wedgit.CameraGLSurfaceView;
import com.qiniu.pili.droid.shortvideo.PLShortVideoRecorder;
import com.wangjing.utilslibrary.DensityUtils;

/**
 * The camera preview: a pinch sets the camera's zoom and a tap focuses where it lands, as the
 * preview view reports them.
 */
public class NewCameraActivity extends BaseActivity implements CameraGLSurfaceView.CameraGestureListener {

    public CameraGLSurfaceView preview;
    public PLShortVideoRecorder recorder;

    @Override
    public void setAppTheme() {
    }

    @Override
    public void init(Bundle savedInstanceState) {
        preview = new CameraGLSurfaceView(this);
        setContentView(preview);
        preview.setListener(this);
        recorder = new PLShortVideoRecorder();
        recorder.prepare(preview);
    }

    @Override
    public boolean onZoomValueChanged(float factor) {
        recorder.setZoom(factor);
        // Returning true reports the zoom gesture as handled.
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // The focus area is an 80 dp square in pixels, for example 240 px at density 3. The tap's
        // coordinates are truncated to ints.
        int size = DensityUtils.dp2px(this, 80);
        recorder.manualFocus(size, size, (int) e.getX(), (int) e.getY());
        return true;
    }
}
