/*
 * Binds the debug info detail screen: a LinearLayout root with a Toolbar, a title TextView and a
 * RecyclerView, each required. inflate reads the layout and sends the root to bind. bind looks the
 * three views up in order and either returns an instance holding all of them or throws, naming the
 * first one it could not find.
 */
package com.elveto.forum.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elveto.forum.R;

/**
 * View binding of activity_debuginfo_detail.xml, in the shape the Android build generates.
 */
public final class ActivityDebuginfoDetailBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView tvTitleDebuginfoDetail;

    @NonNull
    public final RecyclerView rvDebuginfoDetail;

    /**
     * Only reached from bind once all three lookups have succeeded, so no field is ever null.
     */
    private ActivityDebuginfoDetailBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull TextView tvTitleDebuginfoDetail,
                                           @NonNull RecyclerView rvDebuginfoDetail) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.tvTitleDebuginfoDetail = tvTitleDebuginfoDetail;
        this.rvDebuginfoDetail = rvDebuginfoDetail;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDebuginfoDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDebuginfoDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attached during inflation, so bind sees the layout root; with attachToParent true,
        // parent must be non-null for addView.
        View root = inflater.inflate(R.layout.activity_debuginfo_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDebuginfoDetailBinding bind(@NonNull View rootView) {
        // Records the id of the current lookup, and after a break it still holds the failing one.
        // If rv_debuginfo_detail is absent, toolbar and title are found, id is left at that
        // RecyclerView's id, and the message names it.
        int id;
        missingId:
        {
            id = R.id.toolbar;
            Toolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.tv_title_debuginfo_detail;
            TextView tvTitleDebuginfoDetail = rootView.findViewById(id);
            if (tvTitleDebuginfoDetail == null) {
                break missingId;
            }
            id = R.id.rv_debuginfo_detail;
            RecyclerView rvDebuginfoDetail = rootView.findViewById(id);
            if (rvDebuginfoDetail == null) {
                break missingId;
            }
            // The root cast fails with ClassCastException if the view is not a LinearLayout.
            return new ActivityDebuginfoDetailBinding((LinearLayout) rootView, toolbar, tvTitleDebuginfoDetail, rvDebuginfoDetail);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
