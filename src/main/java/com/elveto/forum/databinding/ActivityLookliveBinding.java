/*
 * Binds the live viewing screen: a FrameLayout root holding a SurfaceView for video, a
 * ProgressBar, a title, a horizontal scroller with a row of gift senders, a floating Button and a
 * chat RecyclerView. inflate reads the layout and hands its root to bind. bind finds the seven
 * required children in order and either returns one instance holding them or throws for the first
 * missing id. The class implements ViewBinding, so getRoot can also be reached through that
 * interface.
 */
package com.elveto.forum.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elveto.forum.R;

/**
 * View binding of activity_looklive.xml, in the shape the Android build generates.
 */
public final class ActivityLookliveBinding implements ViewBinding {
    /**
     * Private, so getRoot is the only way out; declared as FrameLayout so callers get that type
     * without a cast.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final SurfaceView svVideoLooklive;

    @NonNull
    public final ProgressBar progressLooklive;

    @NonNull
    public final TextView tvTitleLooklive;

    @NonNull
    public final HorizontalScrollView hsvGiftSendersLooklive;

    /**
     * Looked up from the root like every other view, so bind does not depend on how this row is
     * nested under the scroller; both ids are still required.
     */
    @NonNull
    public final LinearLayout llGiftSendersLooklive;

    @NonNull
    public final Button btnFloatLooklive;

    @NonNull
    public final RecyclerView rvChatLooklive;

    /**
     * Only bind calls this, after every lookup has passed.
     */
    private ActivityLookliveBinding(@NonNull FrameLayout rootView, @NonNull SurfaceView svVideoLooklive, @NonNull ProgressBar progressLooklive, @NonNull TextView tvTitleLooklive, @NonNull HorizontalScrollView hsvGiftSendersLooklive, @NonNull LinearLayout llGiftSendersLooklive, @NonNull Button btnFloatLooklive, @NonNull RecyclerView rvChatLooklive) {
        this.rootView = rootView;
        this.svVideoLooklive = svVideoLooklive;
        this.progressLooklive = progressLooklive;
        this.tvTitleLooklive = tvTitleLooklive;
        this.hsvGiftSendersLooklive = hsvGiftSendersLooklive;
        this.llGiftSendersLooklive = llGiftSendersLooklive;
        this.btnFloatLooklive = btnFloatLooklive;
        this.rvChatLooklive = rvChatLooklive;
    }

    /**
     * Overrides the ViewBinding method with the narrower FrameLayout return type.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLookliveBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLookliveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so bind receives the FrameLayout root; when attachToParent is true,
        // parent must be non-null.
        View root = inflater.inflate(R.layout.activity_looklive, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLookliveBinding bind(@NonNull View rootView) {
        // Holds the id under lookup so the error names the view that failed. If btn_float_looklive
        // is missing, the first five lookups succeed, id stays at btn_float_looklive, the message
        // names it, and rv_chat_looklive is never searched.
        int id;
        missingId:
        {
            id = R.id.sv_video_looklive;
            SurfaceView svVideoLooklive = rootView.findViewById(id);
            if (svVideoLooklive == null) {
                break missingId;
            }
            id = R.id.progress_looklive;
            ProgressBar progressLooklive = rootView.findViewById(id);
            if (progressLooklive == null) {
                break missingId;
            }
            id = R.id.tv_title_looklive;
            TextView tvTitleLooklive = rootView.findViewById(id);
            if (tvTitleLooklive == null) {
                break missingId;
            }
            id = R.id.hsv_gift_senders_looklive;
            HorizontalScrollView hsvGiftSendersLooklive = rootView.findViewById(id);
            if (hsvGiftSendersLooklive == null) {
                break missingId;
            }
            id = R.id.ll_gift_senders_looklive;
            LinearLayout llGiftSendersLooklive = rootView.findViewById(id);
            if (llGiftSendersLooklive == null) {
                break missingId;
            }
            id = R.id.btn_float_looklive;
            Button btnFloatLooklive = rootView.findViewById(id);
            if (btnFloatLooklive == null) {
                break missingId;
            }
            id = R.id.rv_chat_looklive;
            RecyclerView rvChatLooklive = rootView.findViewById(id);
            if (rvChatLooklive == null) {
                break missingId;
            }
            // The cast throws ClassCastException if the root is not a FrameLayout.
            return new ActivityLookliveBinding((FrameLayout) rootView, svVideoLooklive, progressLooklive, tvTitleLooklive, hsvGiftSendersLooklive, llGiftSendersLooklive, btnFloatLooklive, rvChatLooklive);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
