/*
 * Binds the person-info-guide layout, whose LinearLayout root must hold one Button, btnClose; both
 * inflate overloads go through bind, which throws rather than return a binding without that
 * button.
 */
package com.elveto.forum.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elveto.forum.R;

/**
 * View binding of activity_person_info_guide.xml, in the shape the Android build generates.
 */
public final class ActivityPersonInfoGuideBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnClose;

    private ActivityPersonInfoGuideBinding(@NonNull LinearLayout rootView, @NonNull Button btnClose) {
        this.rootView = rootView;
        this.btnClose = btnClose;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPersonInfoGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPersonInfoGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflater returns the layout root, not the parent;
        // addView attaches it when asked, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_person_info_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPersonInfoGuideBinding bind(@NonNull View rootView) {
        // With a single view no labeled block is needed: a null lookup throws at once with the
        // resource name of btn_close.
        int id = R.id.btn_close;
        Button btnClose = rootView.findViewById(id);
        if (btnClose == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new ActivityPersonInfoGuideBinding((LinearLayout) rootView, btnClose);
    }
}
