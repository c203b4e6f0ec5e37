/*
 * Caps the width a RecyclerView is measured with. The cap is read once from the android:maxWidth
 * attribute and applied to each width spec before the stock measure runs.
 */
package com.elveto.forum.wedgit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list no wider than its android:maxWidth (a chat bubble's width).
 */
public class MaxWidthRecyclerView extends RecyclerView {
    private final int maxWidth;

    public MaxWidthRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxWidth = attrs == null ? 0 : attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "maxWidth", 0);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Only the size is lowered and the mode is kept: an EXACTLY 1080 spec with a cap of 600
        // becomes EXACTLY 600, and a cap of 0 leaves every spec alone.
        if (maxWidth > 0 && View.MeasureSpec.getSize(widthSpec) > maxWidth) {
            widthSpec = View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.getMode(widthSpec));
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
