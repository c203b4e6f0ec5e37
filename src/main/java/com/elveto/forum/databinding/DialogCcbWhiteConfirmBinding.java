/*
 * Binds the ccb white-confirm dialog layout: a LinearLayout root holding title, username, phone,
 * H5-name, description and agreement TextViews, avatar and privacy-check ImageViews, and cancel
 * and ok buttons typed as VariableStateButton. inflate produces the root and bind looks up the ten
 * children in field order, building the binding only when every lookup is non-null. It uses the
 * same ids as DialogWhiteConfirmBinding plus imv_privacy_check and tv_agreement; since
 * findViewById searches only under the root it is given, the shared ids in the two layouts do not
 * interfere.
 */
package com.elveto.forum.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.elveto.forum.wedgit.Button.VariableStateButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elveto.forum.R;

/**
 * View binding of dialog_ccb_white_confirm.xml, in the shape the Android build generates.
 */
public final class DialogCcbWhiteConfirmBinding {
    /**
     * Kept private and returned by getRoot; bind casts the given view to LinearLayout after all
     * children are found.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final ImageView imvAvatar;

    @NonNull
    public final TextView tvUsername;

    @NonNull
    public final TextView tvPhone;

    @NonNull
    public final TextView tvH5Name;

    @NonNull
    public final TextView tvDescription;

    /**
     * One of the two views this binding requires beyond those DialogWhiteConfirmBinding looks up;
     * it is checked after tv_description and before tv_agreement.
     */
    @NonNull
    public final ImageView imvPrivacyCheck;

    @NonNull
    public final TextView tvAgreement;

    /**
     * Assigned from findViewById as VariableStateButton, so the view with this id must be that
     * class or a subclass, or a ClassCastException is thrown at the lookup.
     */
    @NonNull
    public final VariableStateButton btnCancel;

    @NonNull
    public final VariableStateButton btnOk;

    private DialogCcbWhiteConfirmBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull ImageView imvAvatar, @NonNull TextView tvUsername, @NonNull TextView tvPhone, @NonNull TextView tvH5Name, @NonNull TextView tvDescription, @NonNull ImageView imvPrivacyCheck, @NonNull TextView tvAgreement, @NonNull VariableStateButton btnCancel, @NonNull VariableStateButton btnOk) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.imvAvatar = imvAvatar;
        this.tvUsername = tvUsername;
        this.tvPhone = tvPhone;
        this.tvH5Name = tvH5Name;
        this.tvDescription = tvDescription;
        this.imvPrivacyCheck = imvPrivacyCheck;
        this.tvAgreement = tvAgreement;
        this.btnCancel = btnCancel;
        this.btnOk = btnOk;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCcbWhiteConfirmBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCcbWhiteConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so inflate returns this layout's own root; attaching is done by
        // addView, which requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_ccb_white_confirm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCcbWhiteConfirmBinding bind(@NonNull View rootView) {
        int id;
        // A null lookup breaks out of the block to the throw; e.g. if tv_agreement is absent,
        // seven lookups succeed, the eighth breaks out, and the message ends with id/tv_agreement.
        missingId:
        {
            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.imv_avatar;
            ImageView imvAvatar = rootView.findViewById(id);
            if (imvAvatar == null) {
                break missingId;
            }
            id = R.id.tv_username;
            TextView tvUsername = rootView.findViewById(id);
            if (tvUsername == null) {
                break missingId;
            }
            id = R.id.tv_phone;
            TextView tvPhone = rootView.findViewById(id);
            if (tvPhone == null) {
                break missingId;
            }
            id = R.id.tv_h5_name;
            TextView tvH5Name = rootView.findViewById(id);
            if (tvH5Name == null) {
                break missingId;
            }
            id = R.id.tv_description;
            TextView tvDescription = rootView.findViewById(id);
            if (tvDescription == null) {
                break missingId;
            }
            id = R.id.imv_privacy_check;
            ImageView imvPrivacyCheck = rootView.findViewById(id);
            if (imvPrivacyCheck == null) {
                break missingId;
            }
            id = R.id.tv_agreement;
            TextView tvAgreement = rootView.findViewById(id);
            if (tvAgreement == null) {
                break missingId;
            }
            id = R.id.btn_cancel;
            VariableStateButton btnCancel = rootView.findViewById(id);
            if (btnCancel == null) {
                break missingId;
            }
            id = R.id.btn_ok;
            VariableStateButton btnOk = rootView.findViewById(id);
            if (btnOk == null) {
                break missingId;
            }
            // Reached only after all ten lookups succeed; the root must be a LinearLayout for the
            // cast.
            return new DialogCcbWhiteConfirmBinding((LinearLayout) rootView, tvTitle, imvAvatar, tvUsername, tvPhone, tvH5Name, tvDescription, imvPrivacyCheck, tvAgreement, btnCancel, btnOk);
        }
        // Resolves the id held from the failed lookup to its package:id/entry name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
