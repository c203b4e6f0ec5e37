/*
 * Binds the debug info screen layout: a LinearLayout root holding one required Toolbar. inflate
 * reads the layout and passes the root to bind, which either finds the toolbar and builds the
 * instance or throws.
 */
package com.elveto.forum.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elveto.forum.R;

/**
 * View binding of activity_debuginfo.xml, in the shape the Android build generates.
 */
public final class ActivityDebuginfoBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    private ActivityDebuginfoBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.toolbar = toolbar;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDebuginfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDebuginfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached so the returned root is the layout itself and not parent;
        // parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_debuginfo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDebuginfoBinding bind(@NonNull View rootView) {
        // With a single required view there is no labeled block: a missing toolbar throws at once,
        // with its resource name in the message.
        Toolbar toolbar = rootView.findViewById(R.id.toolbar);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.toolbar)));
        }
        // Throws ClassCastException if the root is not a LinearLayout.
        return new ActivityDebuginfoBinding((LinearLayout) rootView, toolbar);
    }
}
