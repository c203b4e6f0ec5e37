/*
 * Keeps one Matrix that maps the bitmap into view coordinates: fit() resets it whenever the bitmap
 * or the view size changes, onTouchEvent adds clamped drag offsets to it, and both onDraw and
 * clip() draw through it, so what is shown and what is cut always match. frame() is recomputed
 * from the current size on every call rather than stored.
 */
package com.elveto.forum.activity.My.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.wangjing.utilslibrary.DensityUtils;

/**
 * An image under a square frame that spans the width less a margin: the image is scaled to cover
 * the frame and can be dragged under it; clip() returns what the frame shows.
 */
public class ClipImageLayout extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Matrix matrix = new Matrix();
    private final int margin;
    private Bitmap bitmap;
    /**
     * Position of the previous touch event, used to turn each move into a delta; it is updated on
     * every event, including ACTION_DOWN, so a new drag starts from where the finger lands.
     */
    private float lastX, lastY;

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 20 dp on each side, so the frame's side is the view width less 40 dp.
        margin = DensityUtils.dp2px(context, 20);
        // A ViewGroup skips onDraw by default; this turns drawing on so the image, shade and frame
        // outline appear.
        setWillNotDraw(false);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Either this or onSizeChanged may come first; fit() only builds the matrix once both a
        // bitmap and a width exist.
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    public Rect frame() {
        // Example: width 1080 and margin 60 give side 960; height 1920 gives top (1920 - 960) / 2
        // = 480, so the frame runs from (60, 480) to (1020, 1440).
        int side = getWidth() - 2 * margin;
        int top = (getHeight() - side) / 2;
        return new Rect(margin, top, margin + side, top + side);
    }

    private void fit() {
        // Before layout the width is 0 and the frame would be meaningless; the matrix is left as
        // it is and onSizeChanged will call fit() again.
        if (bitmap == null || getWidth() == 0) {
            invalidate();
            return;
        }
        Rect frame = frame();
        // The larger ratio makes both sides cover the frame. Example: frame 960 and bitmap
        // 2000x1000 give max(0.48, 0.96) = 0.96, an image of 1920x960 that is exactly as tall as
        // the frame and wider than it.
        float scale = Math.max((float) frame.width() / bitmap.getWidth(), (float) frame.height() / bitmap.getHeight());
        matrix.setScale(scale, scale);
        // Centers the scaled image on the frame: each offset is the frame center minus half the
        // scaled size.
        matrix.postTranslate(frame.centerX() - bitmap.getWidth() * scale / 2, frame.centerY() - bitmap.getHeight() * scale / 2);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        // Only moves translate the image; every other action just records the position below.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // the image keeps covering the frame
            RectF image = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
            matrix.mapRect(image);
            Rect frame = frame();
            // The finger's delta is clamped to [frame.right - image.right, frame.left -
            // image.left] so no image edge enters the frame. Example: image 0..1920 and frame
            // 60..1020 give dx in [-900, 60]; the dy line does the same vertically.
            float dx = Math.max(frame.right - image.right, Math.min(frame.left - image.left, event.getX() - lastX));
            float dy = Math.max(frame.bottom - image.bottom, Math.min(frame.top - image.top, event.getY() - lastY));
            matrix.postTranslate(dx, dy);
            invalidate();
        }
        lastX = event.getX();
        lastY = event.getY();
        // Returning true claims the gesture, so the following MOVE events are delivered here.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, matrix, paint);
        }
        Rect frame = frame();
        // Four rectangles around the frame, rather than one over the whole view, leave the framed
        // area undimmed.
        Paint shade = new Paint();
        shade.setColor(0xAA000000);
        canvas.drawRect(0, 0, getWidth(), frame.top, shade);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), shade);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, shade);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, shade);
        shade.setColor(Color.WHITE);
        shade.setStyle(Paint.Style.STROKE);
        // The outline is drawn last so it sits over both the image and the shade.
        canvas.drawRect(frame, shade);
    }

    /** The part of the image inside the frame, or null when there is no image. */
    public Bitmap clip() {
        if (bitmap == null) {
            return null;
        }
        Rect frame = frame();
        // The result is frame-sized in view pixels, not in the bitmap's own resolution.
        Bitmap clipped = Bitmap.createBitmap(frame.width(), frame.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(clipped);
        // Shifting the canvas by the frame's top-left makes that corner the output's origin, so
        // drawing with the same matrix reproduces exactly the framed part.
        canvas.translate(-frame.left, -frame.top);
        canvas.drawBitmap(bitmap, matrix, paint);
        return clipped;
    }
}
