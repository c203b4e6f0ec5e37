/*
 * Turns activity_accountinfo.xml into a holder of its thirteen required views plus the root
 * LinearLayout. Both inflate overloads end in bind. bind looks up each id in turn and either
 * builds the holder through the private constructor or throws, so no instance exists with a null
 * field. The references are fixed at construction, and the class keeps no other state.
 */
package com.elveto.forum.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.elveto.forum.R;
import com.qianfanyun.base.wedgit.LayerIconsAvatar;

/**
 * View binding of activity_accountinfo.xml, in the shape the Android build generates.
 */
public final class ActivityAccountinfoBinding {
    /**
     * Reached only through getRoot; it is typed LinearLayout because bind casts the given root to
     * that class.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final LayerIconsAvatar ivAvatar;

    @NonNull
    public final TextView tvUsername;

    @NonNull
    public final RecyclerView rvAccountinfo;

    @NonNull
    public final LinearLayout llPersonInfo;

    @NonNull
    public final RelativeLayout rlPhone;

    @NonNull
    public final TextView tvPhone;

    @NonNull
    public final View dividerPhone;

    @NonNull
    public final TextView tvIpLocation;

    @NonNull
    public final TextView tvAccountType;

    @NonNull
    public final LinearLayout llAuth;

    @NonNull
    public final TextView tvAuth;

    @NonNull
    public final TextView tvViewProfile;

    /**
     * Private, and bind is its only caller, after every lookup has returned non-null; that is what
     * the NonNull marks on the fields rest on.
     */
    private ActivityAccountinfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull LayerIconsAvatar ivAvatar, @NonNull TextView tvUsername, @NonNull RecyclerView rvAccountinfo, @NonNull LinearLayout llPersonInfo, @NonNull RelativeLayout rlPhone, @NonNull TextView tvPhone, @NonNull View dividerPhone, @NonNull TextView tvIpLocation, @NonNull TextView tvAccountType, @NonNull LinearLayout llAuth, @NonNull TextView tvAuth, @NonNull TextView tvViewProfile) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivAvatar = ivAvatar;
        this.tvUsername = tvUsername;
        this.rvAccountinfo = rvAccountinfo;
        this.llPersonInfo = llPersonInfo;
        this.rlPhone = rlPhone;
        this.tvPhone = tvPhone;
        this.dividerPhone = dividerPhone;
        this.tvIpLocation = tvIpLocation;
        this.tvAccountType = tvAccountType;
        this.llAuth = llAuth;
        this.tvAuth = tvAuth;
        this.tvViewProfile = tvViewProfile;
    }

    /**
     * The binding() delegate in ActivityBinding.kt calls this method by name through reflection
     * and passes the result to setContentView, so renaming it breaks that delegate.
     */
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * binding() finds this one-argument overload by reflection. With a null parent, the root's
     * layout_ attributes from the XML have no parent to resolve against.
     */
    @NonNull
    public static ActivityAccountinfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAccountinfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never told to attach, so bind always receives the layout's own root
        // rather than the parent. A given parent still shapes the root's layout params.
        View root = inflater.inflate(R.layout.activity_accountinfo, parent, false);
        // With attachToParent true, parent must be non-null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAccountinfoBinding bind(@NonNull View rootView) {
        // Holds the id being looked up, so after a break it names the view that was absent.
        int id;
        // Any failed lookup breaks out of this labeled block to the throw and skips the remaining
        // lookups.
        missingId:
        {
            id = R.id.iv_back;
            ImageView ivBack = rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }
            id = R.id.iv_avatar;
            // The assignment casts the found view, so a view with this id of another class throws
            // ClassCastException rather than the missing-view error.
            LayerIconsAvatar ivAvatar = rootView.findViewById(id);
            if (ivAvatar == null) {
                break missingId;
            }
            id = R.id.tv_username;
            TextView tvUsername = rootView.findViewById(id);
            if (tvUsername == null) {
                break missingId;
            }
            id = R.id.rv_accountinfo;
            RecyclerView rvAccountinfo = rootView.findViewById(id);
            if (rvAccountinfo == null) {
                break missingId;
            }
            id = R.id.ll_person_info;
            LinearLayout llPersonInfo = rootView.findViewById(id);
            if (llPersonInfo == null) {
                break missingId;
            }
            id = R.id.rl_phone;
            RelativeLayout rlPhone = rootView.findViewById(id);
            if (rlPhone == null) {
                break missingId;
            }
            id = R.id.tv_phone;
            TextView tvPhone = rootView.findViewById(id);
            if (tvPhone == null) {
                break missingId;
            }
            id = R.id.divider_phone;
            View dividerPhone = rootView.findViewById(id);
            if (dividerPhone == null) {
                break missingId;
            }
            id = R.id.tv_ip_location;
            TextView tvIpLocation = rootView.findViewById(id);
            if (tvIpLocation == null) {
                break missingId;
            }
            id = R.id.tv_account_type;
            TextView tvAccountType = rootView.findViewById(id);
            if (tvAccountType == null) {
                break missingId;
            }
            id = R.id.ll_auth;
            LinearLayout llAuth = rootView.findViewById(id);
            if (llAuth == null) {
                break missingId;
            }
            id = R.id.tv_auth;
            TextView tvAuth = rootView.findViewById(id);
            if (tvAuth == null) {
                break missingId;
            }
            id = R.id.tv_view_profile;
            TextView tvViewProfile = rootView.findViewById(id);
            if (tvViewProfile == null) {
                break missingId;
            }
            // Reached only when all thirteen lookups succeeded; the cast throws ClassCastException
            // if the layout's root is not a LinearLayout.
            return new ActivityAccountinfoBinding((LinearLayout) rootView, ivBack, ivAvatar, tvUsername, rvAccountinfo, llPersonInfo, rlPhone, tvPhone, dividerPhone, tvIpLocation, tvAccountType, llAuth, tvAuth, tvViewProfile);
        }
        // Example: if tv_phone is absent, id still holds R.id.tv_phone, and getResourceName turns
        // it into the full package:id/tv_phone name used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
