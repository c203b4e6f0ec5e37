/*
 * Wraps the photo layout, whose root is itself the ViewPager, so one view serves as both the root
 * and the only exposed field. inflate reads the layout and hands its root to bind, which only
 * checks and casts it; no child lookups take place.
 */
package com.elveto.forum.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.elveto.forum.R;

/**
 * View binding of activity_datingphoto.xml, in the shape the Android build generates.
 */
public final class ActivityDatingphotoBinding {
    @NonNull
    private final ViewPager rootView;

    @NonNull
    public final ViewPager viewPager;

    private ActivityDatingphotoBinding(@NonNull ViewPager rootView, @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.viewPager = viewPager;
    }

    @NonNull
    public ViewPager getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDatingphotoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDatingphotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done by hand so bind receives the inflated ViewPager rather than parent;
        // parent must be non-null if attachToParent is true.
        View root = inflater.inflate(R.layout.activity_datingphoto, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDatingphotoBinding bind(@NonNull View rootView) {
        // The explicit check gives a named exception for null; a non-null root that is not a
        // ViewPager fails with ClassCastException at the cast below.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        ViewPager viewPager = (ViewPager) rootView;
        return new ActivityDatingphotoBinding(viewPager, viewPager);
    }
}
