/*
 * Draws one palette swatch: a filled circle of the set colour and, when selected, a smaller fill
 * with a ring around it. Each setter redraws the view.
 */
package com.elveto.forum.newforum.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A dot of one colour ("#RRGGBB"); the chosen one has a ring around it.
 */
public class ColorCircle extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean select;
    private int color = Color.BLACK;

    public ColorCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSelect(boolean select) {
        this.select = select;
        invalidate();
    }

    public void setCurrentColor(String color) {
        // Color.parseColor throws IllegalArgumentException on a string it can't read.
        this.color = Color.parseColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // r is half the shorter side. For a 40px view r is 20, so the dot's radius is 15 when
        // unselected, or 12 with a 3px-wide ring centred at 18 when selected.
        float r = Math.min(getWidth(), getHeight()) / 2f, cx = getWidth() / 2f, cy = getHeight() / 2f;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(cx, cy, select ? r * 0.6f : r * 0.75f, paint);
        if (select) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(r * 0.15f);
            canvas.drawCircle(cx, cy, r * 0.9f, paint);
        }
    }
}
