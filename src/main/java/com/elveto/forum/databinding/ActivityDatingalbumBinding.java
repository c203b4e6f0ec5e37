/*
 * Binds activity_datingalbum.xml to its two required views and LinearLayout root. Both inflate
 * overloads end in bind, which checks each id in order and either returns a complete holder or
 * throws.
 */
package com.elveto.forum.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elveto.forum.R;

/**
 * View binding of activity_datingalbum.xml, in the shape the Android build generates.
 */
public final class ActivityDatingalbumBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final RecyclerView recyclerView;

    private ActivityDatingalbumBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDatingalbumBinding inflate(@NonNull LayoutInflater inflater) {
        // This is the overload that binding() in ActivityBinding.kt finds by reflection. With a
        // null parent, the root's XML layout params go unused.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDatingalbumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so bind gets the layout root, not the parent.
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_datingalbum, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDatingalbumBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.backButton;
            ImageView backButton = rootView.findViewById(id);
            if (backButton == null) {
                break missingId;
            }
            // Runs only after backButton was found, so on failure id names just the first absent
            // view.
            id = R.id.recyclerView;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }
            // Throws ClassCastException if the layout's root is not a LinearLayout.
            return new ActivityDatingalbumBinding((LinearLayout) rootView, backButton, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
