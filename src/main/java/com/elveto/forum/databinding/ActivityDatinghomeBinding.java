/*
 * Holds typed references to the nine child views and the root of the dating home screen layout, so
 * callers can reach them without their own lookups. Either inflate overload reads the layout and
 * passes its root to bind. bind looks up each required child by id and stops at the first one it
 * cannot find, throwing; otherwise it builds one instance whose fields never change. The root must
 * be a RelativeLayout, and getRoot hands it back for use as the content view.
 */
package com.elveto.forum.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elveto.forum.R;

/**
 * View binding of activity_datinghome.xml, in the shape the Android build generates.
 */
public final class ActivityDatinghomeBinding {
    /**
     * Private, so getRoot is the only way out; bind fills it with the view passed in, cast to
     * RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final LinearLayout titleLayout;

    @NonNull
    public final View statusBar;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final TextView giftButton;

    @NonNull
    public final TextView hiButton;

    @NonNull
    public final TextView chatButton;

    /**
     * Private, so instances come only from bind, after every lookup has been checked non-null.
     */
    private ActivityDatinghomeBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView recyclerView, @NonNull LinearLayout titleLayout, @NonNull View statusBar, @NonNull ImageView backButton, @NonNull TextView titleText, @NonNull LinearLayout bottomLayout, @NonNull TextView giftButton, @NonNull TextView hiButton, @NonNull TextView chatButton) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.titleLayout = titleLayout;
        this.statusBar = statusBar;
        this.backButton = backButton;
        this.titleText = titleText;
        this.bottomLayout = bottomLayout;
        this.giftButton = giftButton;
        this.hiButton = hiButton;
        this.chatButton = chatButton;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDatinghomeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDatinghomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes parent for layout params but always false for attaching: with true,
        // LayoutInflater would return the parent instead of the layout root, and bind would search
        // from the wrong view. When attachToParent is true, parent must be non-null, since addView
        // is called on it.
        View root = inflater.inflate(R.layout.activity_datinghome, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDatinghomeBinding bind(@NonNull View rootView) {
        // Holds the id being looked up, so after a break it names the view that was missing. For
        // example, if titleText is absent, the lookups of recyclerView through backButton succeed,
        // id is left at R.id.titleText, and the exception names that resource.
        int id;
        // Each failed lookup breaks out of this block instead of returning, which sends every miss
        // to the single throw below.
        missingId:
        {
            id = R.id.recyclerView;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.titleLayout;
            LinearLayout titleLayout = rootView.findViewById(id);
            if (titleLayout == null) {
                break missingId;
            }
            id = R.id.statusBar;
            View statusBar = rootView.findViewById(id);
            if (statusBar == null) {
                break missingId;
            }
            id = R.id.backButton;
            ImageView backButton = rootView.findViewById(id);
            if (backButton == null) {
                break missingId;
            }
            id = R.id.titleText;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.bottomLayout;
            LinearLayout bottomLayout = rootView.findViewById(id);
            if (bottomLayout == null) {
                break missingId;
            }
            id = R.id.giftButton;
            TextView giftButton = rootView.findViewById(id);
            if (giftButton == null) {
                break missingId;
            }
            id = R.id.hiButton;
            TextView hiButton = rootView.findViewById(id);
            if (hiButton == null) {
                break missingId;
            }
            id = R.id.chatButton;
            TextView chatButton = rootView.findViewById(id);
            if (chatButton == null) {
                break missingId;
            }
            // The cast throws ClassCastException if the root passed in is not a RelativeLayout.
            return new ActivityDatinghomeBinding((RelativeLayout) rootView, recyclerView, titleLayout, statusBar, backButton, titleText, bottomLayout, giftButton, hiButton, chatButton);
        }
        // getResourceName turns the numeric id into its readable resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
