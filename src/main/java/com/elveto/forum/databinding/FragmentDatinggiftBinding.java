/*
 * Binds the views of the fragment_datinggift layout: both inflate methods inflate it and pass the
 * root to bind. bind looks up six children in a fixed order (tv_gift_num, layout_header,
 * rv_send_gift, layout_datinggift, swipeRefreshLayout, rv_gift_log) and casts the root to
 * LinearLayout. The first child it cannot find stops the lookups, and bind throws a
 * NullPointerException that names that id.
 */
package com.elveto.forum.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elveto.forum.R;

/**
 * View binding of fragment_datinggift.xml, in the shape the Android build generates.
 */
public final class FragmentDatinggiftBinding {
    /**
     * This is the inflated root itself, returned by getRoot; bind requires it to be a
     * LinearLayout, or the cast throws.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvGiftNum;

    @NonNull
    public final LinearLayout layoutHeader;

    @NonNull
    public final RecyclerView rvSendGift;

    @NonNull
    public final LinearLayout layoutDatinggift;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    @NonNull
    public final RecyclerView rvGiftLog;

    private FragmentDatinggiftBinding(@NonNull LinearLayout rootView, @NonNull TextView tvGiftNum, @NonNull LinearLayout layoutHeader, @NonNull RecyclerView rvSendGift,
                                      @NonNull LinearLayout layoutDatinggift, @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull RecyclerView rvGiftLog) {
        this.rootView = rootView;
        this.tvGiftNum = tvGiftNum;
        this.layoutHeader = layoutHeader;
        this.rvSendGift = rvSendGift;
        this.layoutDatinggift = layoutDatinggift;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.rvGiftLog = rvGiftLog;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDatinggiftBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDatinggiftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated without attaching, so it is added to parent only by the explicit
        // addView below, when attachToParent is true; parent still provides the layout params.
        View root = inflater.inflate(R.layout.fragment_datinggift, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDatinggiftBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before searching. For example, if layout_header is absent, id
        // holds R.id.layout_header when the break runs, and the message reads "Missing required
        // view with ID: " followed by that resource name.
        missingId:
        {
            id = R.id.tv_gift_num;
            TextView tvGiftNum = rootView.findViewById(id);
            if (tvGiftNum == null) {
                break missingId;
            }
            id = R.id.layout_header;
            LinearLayout layoutHeader = rootView.findViewById(id);
            if (layoutHeader == null) {
                break missingId;
            }
            id = R.id.rv_send_gift;
            RecyclerView rvSendGift = rootView.findViewById(id);
            if (rvSendGift == null) {
                break missingId;
            }
            id = R.id.layout_datinggift;
            LinearLayout layoutDatinggift = rootView.findViewById(id);
            if (layoutDatinggift == null) {
                break missingId;
            }
            id = R.id.swipeRefreshLayout;
            SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
            if (swipeRefreshLayout == null) {
                break missingId;
            }
            id = R.id.rv_gift_log;
            RecyclerView rvGiftLog = rootView.findViewById(id);
            if (rvGiftLog == null) {
                break missingId;
            }
            return new FragmentDatinggiftBinding((LinearLayout) rootView, tvGiftNum, layoutHeader, rvSendGift, layoutDatinggift, swipeRefreshLayout, rvGiftLog);
        }
        // getResourceName turns the integer id into its package:type/entry form so that the
        // exception message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
