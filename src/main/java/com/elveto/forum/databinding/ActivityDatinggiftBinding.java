/*
 * Binds activity_datinggift.xml to a TextView, a PagerSlidingTabStrip and a ViewPager under a
 * LinearLayout root. Both inflate overloads pass the inflated root to bind, which either returns a
 * binding holding all three or throws naming the first missing id.
 */
package com.elveto.forum.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.elveto.forum.wedgit.PagerSlidingTabStrip;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elveto.forum.R;

/**
 * View binding of activity_datinggift.xml, in the shape the Android build generates.
 */
public final class ActivityDatinggiftBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView back;

    @NonNull
    public final PagerSlidingTabStrip tabLayout;

    @NonNull
    public final ViewPager viewPager;

    /**
     * Private, so bind's checks are the only way in, and no field is ever null.
     */
    private ActivityDatinggiftBinding(@NonNull LinearLayout rootView, @NonNull TextView back, @NonNull PagerSlidingTabStrip tabLayout, @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.back = back;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDatinggiftBinding inflate(@NonNull LayoutInflater inflater) {
        // The reflective binding() delegate calls this overload; passing a null parent means the
        // root is not attached and its XML layout params have no parent to apply to.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDatinggiftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so root is the layout's own root; attachToParent true then
        // adds it to parent, which must be non-null.
        View root = inflater.inflate(R.layout.activity_datinggift, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDatinggiftBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.back;
            // A view with this id that is not a TextView throws ClassCastException here, before
            // any missing-view check.
            TextView back = rootView.findViewById(id);
            if (back == null) {
                break missingId;
            }
            id = R.id.tabLayout;
            PagerSlidingTabStrip tabLayout = rootView.findViewById(id);
            if (tabLayout == null) {
                break missingId;
            }
            id = R.id.viewPager;
            ViewPager viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }
            // Reached only after all three lookups; a root that is not a LinearLayout throws
            // ClassCastException.
            return new ActivityDatinggiftBinding((LinearLayout) rootView, back, tabLayout, viewPager);
        }
        // Example: with only tabLayout missing, id is R.id.tabLayout, and getResourceName gives
        // the full name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
