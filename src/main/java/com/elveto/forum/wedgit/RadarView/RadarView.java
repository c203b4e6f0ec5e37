/*
 * Custom view that draws, in onDraw, three rings, a centre dot for the user, then one dot and one
 * label for each entry in people. setPeople replaces the list and redraws. Entries are placed by
 * list index alone, so the order given decides each one's ring and angle.
 */
package com.elveto.forum.wedgit.RadarView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A radar: rings around the user at the centre, and each person found nearby as a dot with a
 * label, the nearest on the inner ring.
 */
public class RadarView extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<String> people = new ArrayList<>();

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(density);
        ringPaint.setColor(Color.parseColor("#5AC8FA"));
        dotPaint.setColor(Color.parseColor("#FF9500"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** The labels of the people found, nearest first. */
    public void setPeople(List<String> labels) {
        people.clear();
        people.addAll(labels);
        invalidate();
    }

    public List<String> getPeople() {
        return people;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The rings fit 90% of the shorter half-side: a 400×300 view gives radius 135 and rings at
        // 45, 90 and 135.
        float radius = Math.min(cx, cy) * 0.9f;
        for (int ring = 1; ring <= 3; ring++) {
            canvas.drawCircle(cx, cy, radius * ring / 3, ringPaint);
        }
        canvas.drawCircle(cx, cy, radius / 15, dotPaint);
        for (int i = 0; i < people.size(); i++) {
            // The index cycles through the rings, so entries 0, 3 and 6 land on the inner ring and
            // 1, 4 and 7 on the middle one.
            float distance = radius * (i % 3 + 1) / 3;
            // Each entry turns 137.5 degrees from the one before, which spreads the dots round the
            // circle instead of lining them up on one ray.
            double angle = Math.toRadians(i * 137.5);
            float x = cx + (float) (distance * Math.cos(angle));
            float y = cy + (float) (distance * Math.sin(angle));
            canvas.drawCircle(x, y, radius / 20, dotPaint);
            // The label sits above its dot by the centre dot's radius.
            canvas.drawText(people.get(i), x, y - radius / 15, textPaint);
        }
    }
}
