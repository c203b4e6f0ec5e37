/*
 * Reserves a strip about one dp high below each row and paints it light grey.
 */
package com.qianfanyun.base.module.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A thin grey line under each row of an info flow made of the given adapters.
 */
public class ModuleDivider extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    /**
     * One dp in pixels, rounded and never below 1: a density of 2.75 rounds to 3, while 0.4 rounds
     * to 0 and is raised to 1 so the line never disappears.
     */
    private final int height;

    public ModuleDivider(Context context, List<RecyclerView.Adapter> adapters) {
        paint.setColor(Color.parseColor("#EEEEEE"));
        height = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Without this bottom gap, the rectangle drawn in onDraw would cover the top of the next
        // row.
        outRect.set(0, 0, 0, height);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Walks only the children currently laid out; rows scrolled off screen have no view.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + height, paint);
        }
    }
}
