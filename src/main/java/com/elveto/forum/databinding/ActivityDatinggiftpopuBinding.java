/*
 * Binds activity_datinggiftpopu.xml to eight required views under its LinearLayout root. inflate
 * hands the inflated root to bind, which tries the ids in field order and either builds the
 * binding through the private constructor or throws with the name of the first absent id. The
 * fields are fixed once set, so a binding always reflects the views found at bind time.
 */
package com.elveto.forum.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.elveto.forum.wedgit.PagerSlidingTabStrip;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elveto.forum.R;

/**
 * View binding of activity_datinggiftpopu.xml, in the shape the Android build generates.
 */
public final class ActivityDatinggiftpopuBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView back;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final PagerSlidingTabStrip tabLayout;

    @NonNull
    public final ViewPager viewPager;

    @NonNull
    public final LinearLayout bottomAction;

    @NonNull
    public final TextView tvRank;

    /**
     * An ImageView, found under R.id.ivavatar_bottom_datingpopu.
     */
    @NonNull
    public final ImageView ivavatarBottomDatingpopu;

    @NonNull
    public final TextView tvUsername;

    /**
     * Private, and bind calls it only after all eight lookups returned non-null, which keeps every
     * NonNull field true.
     */
    private ActivityDatinggiftpopuBinding(@NonNull LinearLayout rootView, @NonNull TextView back, @NonNull TextView tvTitle, @NonNull PagerSlidingTabStrip tabLayout, @NonNull ViewPager viewPager, @NonNull LinearLayout bottomAction, @NonNull TextView tvRank, @NonNull ImageView ivavatarBottomDatingpopu, @NonNull TextView tvUsername) {
        this.rootView = rootView;
        this.back = back;
        this.tvTitle = tvTitle;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.bottomAction = bottomAction;
        this.tvRank = tvRank;
        this.ivavatarBottomDatingpopu = ivavatarBottomDatingpopu;
        this.tvUsername = tvUsername;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDatinggiftpopuBinding inflate(@NonNull LayoutInflater inflater) {
        // binding() in ActivityBinding.kt locates this overload by reflection; it inflates with no
        // parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDatinggiftpopuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so bind always sees the layout root; a given parent only
        // shapes the root's layout params until addView below.
        View root = inflater.inflate(R.layout.activity_datinggiftpopu, parent, false);
        // attachToParent true with a null parent throws a NullPointerException here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDatinggiftpopuBinding bind(@NonNull View rootView) {
        // Tracks the id being tried, so after a break it names the view that was absent.
        int id;
        missingId:
        {
            id = R.id.back;
            TextView back = rootView.findViewById(id);
            if (back == null) {
                break missingId;
            }
            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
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
            id = R.id.bottom_action;
            LinearLayout bottomAction = rootView.findViewById(id);
            if (bottomAction == null) {
                break missingId;
            }
            id = R.id.tv_rank;
            TextView tvRank = rootView.findViewById(id);
            if (tvRank == null) {
                break missingId;
            }
            // Lookups stop at the first failure, so if both this view and tv_username are absent,
            // only this id is reported.
            id = R.id.ivavatar_bottom_datingpopu;
            ImageView ivavatarBottomDatingpopu = rootView.findViewById(id);
            if (ivavatarBottomDatingpopu == null) {
                break missingId;
            }
            // A view with this id whose class is not TextView throws ClassCastException rather
            // than the missing-view error.
            id = R.id.tv_username;
            TextView tvUsername = rootView.findViewById(id);
            if (tvUsername == null) {
                break missingId;
            }
            // Reached only when all eight lookups succeeded; the cast throws ClassCastException if
            // the layout's root is not a LinearLayout.
            return new ActivityDatinggiftpopuBinding((LinearLayout) rootView, back, tvTitle, tabLayout, viewPager, bottomAction, tvRank, ivavatarBottomDatingpopu, tvUsername);
        }
        // Example: without bottom_action, id is R.id.bottom_action, and getResourceName turns it
        // into the full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
