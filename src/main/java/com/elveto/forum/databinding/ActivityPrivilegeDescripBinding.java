/*
 * Binds the privilege-description layout, a LinearLayout root with a back TextView and a
 * ViewPager, each exposed as a final field. inflate hands the inflated root to bind, which checks
 * btn_back and then view_pager and throws a NullPointerException naming the first one not found.
 */
package com.elveto.forum.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elveto.forum.R;

/**
 * View binding of activity_privilege_descrip.xml, in the shape the Android build generates.
 */
public final class ActivityPrivilegeDescripBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnBack;

    @NonNull
    public final ViewPager viewPager;

    private ActivityPrivilegeDescripBinding(@NonNull LinearLayout rootView, @NonNull TextView btnBack, @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.viewPager = viewPager;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPrivilegeDescripBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPrivilegeDescripBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params; attaching, when asked, happens through addView
        // so bind still receives the LinearLayout root.
        View root = inflater.inflate(R.layout.activity_privilege_descrip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPrivilegeDescripBinding bind(@NonNull View rootView) {
        int id;
        // If btn_back is absent, the break comes before view_pager is looked up, so id still holds
        // btn_back's id when its name is resolved below.
        missingId:
        {
            id = R.id.btn_back;
            TextView btnBack = rootView.findViewById(id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.view_pager;
            ViewPager viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            // The root is cast only after both lookups succeed; a root that is not a LinearLayout
            // throws ClassCastException here.
            return new ActivityPrivilegeDescripBinding((LinearLayout) rootView, btnBack, viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
