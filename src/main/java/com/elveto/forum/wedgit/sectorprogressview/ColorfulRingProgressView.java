/*
 * Draws a grey full ring as the track and, over it, a colored arc whose sweep comes from the last
 * percent set. setPercent stores the value and invalidates the view so onDraw runs again.
 */
package com.elveto.forum.wedgit.sectorprogressview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top with the percent done.
 */
public class ColorfulRingProgressView extends View {
    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint done = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float percent;

    public ColorfulRingProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A 4 dp stroke turned into pixels by the screen density; both paints share it.
        float stroke = 4 * getResources().getDisplayMetrics().density;
        for (Paint paint : new Paint[]{track, done}) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
        }
        track.setColor(Color.parseColor("#DDDDDD"));
        done.setColor(Color.parseColor("#757BF7"));
    }

    public void setPercent(float percent) {
        this.percent = percent;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The oval is inset by half the stroke so the stroke's outer edge stays inside the view
        // and is not clipped.
        float half = track.getStrokeWidth() / 2;
        bounds.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawOval(bounds, track);
        // A start of -90 degrees is twelve o'clock; for example, 25 percent sweeps 90 degrees, to
        // three o'clock.
        canvas.drawArc(bounds, -90, 360 * percent / 100, false, done);
    }
}
