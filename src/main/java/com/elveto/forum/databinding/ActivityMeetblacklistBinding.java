/*
 * Binds the blacklist screen: a LinearLayout root with a back TextView, a SwipeRefreshLayout and a
 * RecyclerView. inflate reads the layout and passes the root to bind. bind looks up the three
 * children in order and either returns an instance with all of them or throws, naming the first it
 * could not find.
 */
package com.elveto.forum.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elveto.forum.R;

/**
 * View binding of activity_meetblacklist.xml, in the shape the Android build generates.
 */
public final class ActivityMeetblacklistBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnBack;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Looked up from the root rather than from swipeRefreshLayout; findViewById searches all
     * descendants, so it is found wherever it sits in the tree.
     */
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Private; only bind constructs, after each lookup has been checked.
     */
    private ActivityMeetblacklistBinding(@NonNull LinearLayout rootView, @NonNull TextView btnBack, @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMeetblacklistBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMeetblacklistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attached at inflation, so bind gets the inflated root; addView needs a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_meetblacklist, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMeetblacklistBinding bind(@NonNull View rootView) {
        // After a break this still holds the failing id. If swipeRefreshLayout is absent, btn_back
        // is found, id is left at swipeRefreshLayout, and recyclerView is never searched.
        int id;
        missingId:
        {
            id = R.id.btn_back;
            TextView btnBack = rootView.findViewById(id);
            if (btnBack == null) {
                break missingId;
            }
            id = R.id.swipeRefreshLayout;
            SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
            if (swipeRefreshLayout == null) {
                break missingId;
            }
            id = R.id.recyclerView;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }
            // ClassCastException follows if the root is not a LinearLayout.
            return new ActivityMeetblacklistBinding((LinearLayout) rootView, btnBack, swipeRefreshLayout, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
