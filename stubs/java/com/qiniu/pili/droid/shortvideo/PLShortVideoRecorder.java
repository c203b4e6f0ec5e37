// Stand-in for the Qiniu short video recorder (PLShortVideoRecorder), which is not served here. The
// camera is a device and the renderer is not rebuilt: nothing is drawn on the preview surface. The
// recorder keeps the zoom it is set to and the area it is told to focus on.
package com.qiniu.pili.droid.shortvideo;

import android.graphics.Rect;
import android.opengl.GLSurfaceView;

public class PLShortVideoRecorder {
    private float zoom = 1;
    private Rect focusArea;

    public void prepare(GLSurfaceView preview) {
    }

    public void setZoom(float zoom) {
        this.zoom = zoom;
    }

    public float getZoom() {
        return zoom;
    }

    public void manualFocus(int focusWidth, int focusHeight, int centerX, int centerY) {
        focusArea = new Rect(centerX - focusWidth / 2, centerY - focusHeight / 2, centerX + focusWidth / 2, centerY + focusHeight / 2);
    }

    public Rect getFocusArea() {
        return focusArea;
    }
}
