/*
 * Gives typed access to the screen for editing a dating name: a back and a save TextView, an
 * EditText for the name, a copy TextView and a RecyclerView. inflate turns the layout into views
 * and passes its root to bind. bind checks the five required children in a fixed order and builds
 * the instance, or throws on the first one missing. Callers read the public fields and use getRoot
 * as the content view.
 */
package com.elveto.forum.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elveto.forum.R;

/**
 * View binding of activity_edit_datingname.xml, in the shape the Android build generates.
 */
public final class ActivityEditDatingnameBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnBack;

    @NonNull
    public final TextView tvSave;

    @NonNull
    public final EditText etEditDatingname;

    @NonNull
    public final TextView btnCopy;

    @NonNull
    public final RecyclerView rvNickname;

    /**
     * Private; bind is the only caller, so each field is set from a lookup that returned non-null.
     */
    private ActivityEditDatingnameBinding(@NonNull LinearLayout rootView, @NonNull TextView btnBack, @NonNull TextView tvSave, @NonNull EditText etEditDatingname, @NonNull TextView btnCopy, @NonNull RecyclerView rvNickname) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.tvSave = tvSave;
        this.etEditDatingname = etEditDatingname;
        this.btnCopy = btnCopy;
        this.rvNickname = rvNickname;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityEditDatingnameBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut that inflates with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityEditDatingnameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false here so the inflated root, not parent, reaches bind; addView needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_edit_datingname, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityEditDatingnameBinding bind(@NonNull View rootView) {
        // The last id tried is left here when a lookup fails. If et_edit_datingname is absent,
        // btn_back and tv_save are found first, id ends at et_edit_datingname, and the thrown
        // message carries its resource name.
        int id;
        missingId:
        {
            id = R.id.btn_back;
            TextView btnBack = rootView.findViewById(id);
            if (btnBack == null) {
                break missingId;
            }
            id = R.id.tv_save;
            TextView tvSave = rootView.findViewById(id);
            if (tvSave == null) {
                break missingId;
            }
            id = R.id.et_edit_datingname;
            EditText etEditDatingname = rootView.findViewById(id);
            if (etEditDatingname == null) {
                break missingId;
            }
            id = R.id.btn_copy;
            TextView btnCopy = rootView.findViewById(id);
            if (btnCopy == null) {
                break missingId;
            }
            id = R.id.rv_nickname;
            RecyclerView rvNickname = rootView.findViewById(id);
            if (rvNickname == null) {
                break missingId;
            }
            // ClassCastException results if the root is not a LinearLayout.
            return new ActivityEditDatingnameBinding((LinearLayout) rootView, btnBack, tvSave, etEditDatingname, btnCopy, rvNickname);
        }
        // Reached only through a break, so id is always that of the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
