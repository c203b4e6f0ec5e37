/*
 * Binds the matchmaker screen: a LinearLayout root with a back TextView, an ImageView for a QR
 * code and a TextView for an account. inflate reads the layout and passes the root to bind. bind
 * looks the three views up in order and builds the instance, or throws for the first one absent.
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
 * View binding of activity_matchmaker.xml, in the shape the Android build generates.
 */
public final class ActivityMatchmakerBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnBack;

    @NonNull
    public final ImageView ivQrCode;

    @NonNull
    public final TextView tvWxAccount;

    /**
     * Private and reached only from bind, so all three fields are non-null.
     */
    private ActivityMatchmakerBinding(@NonNull LinearLayout rootView, @NonNull TextView btnBack, @NonNull ImageView ivQrCode, @NonNull TextView tvWxAccount) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.ivQrCode = ivQrCode;
        this.tvWxAccount = tvWxAccount;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMatchmakerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMatchmakerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is left false so bind gets the layout root, not parent; parent must be non-null
        // if attachToParent is true.
        View root = inflater.inflate(R.layout.activity_matchmaker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMatchmakerBinding bind(@NonNull View rootView) {
        // Keeps the id of the lookup in progress. If iv_qr_code is missing, btn_back is found, id
        // stays at iv_qr_code, tv_wx_account is never looked up, and the message names iv_qr_code.
        int id;
        missingId:
        {
            id = R.id.btn_back;
            TextView btnBack = rootView.findViewById(id);
            if (btnBack == null) {
                break missingId;
            }
            id = R.id.iv_qr_code;
            ImageView ivQrCode = rootView.findViewById(id);
            if (ivQrCode == null) {
                break missingId;
            }
            id = R.id.tv_wx_account;
            TextView tvWxAccount = rootView.findViewById(id);
            if (tvWxAccount == null) {
                break missingId;
            }
            // Throws ClassCastException if the root is not a LinearLayout.
            return new ActivityMatchmakerBinding((LinearLayout) rootView, btnBack, ivQrCode, tvWxAccount);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
