/*
 * Binds the new friend meet screen: a LinearLayout root with a back TextView, a content
 * FrameLayout, a RecyclerView, and an empty-state LinearLayout with a title, a tip and two action
 * TextViews. inflate reads the layout and passes its root to bind. bind looks up all eight
 * children in order and builds one instance, or throws for the first one missing. Both the list
 * views and the empty-state views must exist in the layout for bind to succeed.
 */
package com.elveto.forum.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elveto.forum.R;

/**
 * View binding of activity_newfriendmeet.xml, in the shape the Android build generates.
 */
public final class ActivityNewfriendmeetBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnBack;

    @NonNull
    public final FrameLayout layoutContent;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Required like the rest; findViewById ignores visibility, so a hidden empty-state layout is
     * still found, but one absent from the layout makes bind throw.
     */
    @NonNull
    public final LinearLayout layoutEmpty;

    @NonNull
    public final TextView tvEmptyTitle;

    @NonNull
    public final TextView tvEmptyTip;

    @NonNull
    public final TextView btnOpen;

    @NonNull
    public final TextView btnRefresh;

    /**
     * Private; bind calls it only after all eight lookups succeed.
     */
    private ActivityNewfriendmeetBinding(@NonNull LinearLayout rootView, @NonNull TextView btnBack, @NonNull FrameLayout layoutContent, @NonNull RecyclerView recyclerView, @NonNull LinearLayout layoutEmpty, @NonNull TextView tvEmptyTitle, @NonNull TextView tvEmptyTip, @NonNull TextView btnOpen, @NonNull TextView btnRefresh) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.layoutContent = layoutContent;
        this.recyclerView = recyclerView;
        this.layoutEmpty = layoutEmpty;
        this.tvEmptyTitle = tvEmptyTitle;
        this.tvEmptyTip = tvEmptyTip;
        this.btnOpen = btnOpen;
        this.btnRefresh = btnRefresh;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNewfriendmeetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNewfriendmeetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches, so the layout root reaches bind; if attachToParent is true,
        // parent must be non-null for addView.
        View root = inflater.inflate(R.layout.activity_newfriendmeet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNewfriendmeetBinding bind(@NonNull View rootView) {
        // Records the id being searched for. If tv_empty_tip is missing, the five lookups before
        // it succeed, id stays at tv_empty_tip, and btn_open and btn_refresh are never searched.
        int id;
        missingId:
        {
            id = R.id.btn_back;
            TextView btnBack = rootView.findViewById(id);
            if (btnBack == null) {
                break missingId;
            }
            id = R.id.layout_content;
            FrameLayout layoutContent = rootView.findViewById(id);
            if (layoutContent == null) {
                break missingId;
            }
            id = R.id.recyclerView;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.layout_empty;
            LinearLayout layoutEmpty = rootView.findViewById(id);
            if (layoutEmpty == null) {
                break missingId;
            }
            id = R.id.tv_empty_title;
            TextView tvEmptyTitle = rootView.findViewById(id);
            if (tvEmptyTitle == null) {
                break missingId;
            }
            id = R.id.tv_empty_tip;
            TextView tvEmptyTip = rootView.findViewById(id);
            if (tvEmptyTip == null) {
                break missingId;
            }
            id = R.id.btn_open;
            TextView btnOpen = rootView.findViewById(id);
            if (btnOpen == null) {
                break missingId;
            }
            id = R.id.btn_refresh;
            TextView btnRefresh = rootView.findViewById(id);
            if (btnRefresh == null) {
                break missingId;
            }
            // The root must be a LinearLayout, or the cast throws ClassCastException.
            return new ActivityNewfriendmeetBinding((LinearLayout) rootView, btnBack, layoutContent, recyclerView, layoutEmpty, tvEmptyTitle, tvEmptyTip, btnOpen, btnRefresh);
        }
        // Only reached through a break, so the resource name is that of the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
