/*
 * Binds the pair success screen: a LinearLayout root with a back TextView, two ImageViews for the
 * two sides of the pair, a tip TextView, and chat and close TextViews. inflate reads the layout
 * and passes the root to bind. bind looks up the six children in a fixed order and either builds
 * the instance or throws, naming the first one missing. Callers read the public fields and use
 * getRoot as the content view.
 */
package com.elveto.forum.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elveto.forum.R;

/**
 * View binding of activity_pairsuccess.xml, in the shape the Android build generates.
 */
public final class ActivityPairsuccessBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnBack;

    /**
     * Bound from its own id, separate from ivOtherPairsuccess; each field refers to whichever view
     * carries its id in the layout.
     */
    @NonNull
    public final ImageView ivMyPairsuccess;

    @NonNull
    public final ImageView ivOtherPairsuccess;

    @NonNull
    public final TextView tvPairTip;

    @NonNull
    public final TextView btnChat;

    @NonNull
    public final TextView btnClose;

    /**
     * Private; only bind calls it, so every field holds a view that was found.
     */
    private ActivityPairsuccessBinding(@NonNull LinearLayout rootView, @NonNull TextView btnBack, @NonNull ImageView ivMyPairsuccess, @NonNull ImageView ivOtherPairsuccess, @NonNull TextView tvPairTip, @NonNull TextView btnChat, @NonNull TextView btnClose) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.ivMyPairsuccess = ivMyPairsuccess;
        this.ivOtherPairsuccess = ivOtherPairsuccess;
        this.tvPairTip = tvPairTip;
        this.btnChat = btnChat;
        this.btnClose = btnClose;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPairsuccessBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPairsuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Left unattached so bind sees the inflated root; parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_pairsuccess, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPairsuccessBinding bind(@NonNull View rootView) {
        // Holds the id of the current lookup. If btn_chat is missing, the first four lookups
        // succeed, id stays at btn_chat, btn_close is not searched, and the message names
        // btn_chat.
        int id;
        missingId:
        {
            id = R.id.btn_back;
            TextView btnBack = rootView.findViewById(id);
            if (btnBack == null) {
                break missingId;
            }
            id = R.id.iv_my_pairsuccess;
            ImageView ivMyPairsuccess = rootView.findViewById(id);
            if (ivMyPairsuccess == null) {
                break missingId;
            }
            id = R.id.iv_other_pairsuccess;
            ImageView ivOtherPairsuccess = rootView.findViewById(id);
            if (ivOtherPairsuccess == null) {
                break missingId;
            }
            id = R.id.tv_pair_tip;
            TextView tvPairTip = rootView.findViewById(id);
            if (tvPairTip == null) {
                break missingId;
            }
            id = R.id.btn_chat;
            TextView btnChat = rootView.findViewById(id);
            if (btnChat == null) {
                break missingId;
            }
            id = R.id.btn_close;
            TextView btnClose = rootView.findViewById(id);
            if (btnClose == null) {
                break missingId;
            }
            // Throws ClassCastException if the root is not a LinearLayout.
            return new ActivityPairsuccessBinding((LinearLayout) rootView, btnBack, ivMyPairsuccess, ivOtherPairsuccess, tvPairTip, btnChat, btnClose);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
