/*
 * Wraps the root of include_jiaoyou_top, which must be a RecyclerView. bind does no lookup and
 * stores that same view as both the root and rvTop.
 */
package com.elveto.forum.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * View binding of include_jiaoyou_top.xml, in the shape the Android build generates.
 */
public final class IncludeJiaoyouTopBinding {
    @NonNull
    private final RecyclerView rootView;

    @NonNull
    public final RecyclerView rvTop;

    private IncludeJiaoyouTopBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView rvTop) {
        this.rootView = rootView;
        this.rvTop = rvTop;
    }

    @NonNull
    public RecyclerView getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeJiaoyouTopBinding bind(@NonNull View rootView) {
        // A root of any other type makes this cast throw ClassCastException.
        return new IncludeJiaoyouTopBinding((RecyclerView) rootView, (RecyclerView) rootView);
    }
}
