package com.elveto.forum.wedgit.camera;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

/**
 * Surface of the video editor; touches are handled by the screen's own touch listener.
 */
public class UnClickGLSurfaceView extends GLSurfaceView {

    /**
     * Both a code and an XML constructor exist, so the view can be built either way.
     */
    public UnClickGLSurfaceView(Context context) {
        super(context);
    }

    public UnClickGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
