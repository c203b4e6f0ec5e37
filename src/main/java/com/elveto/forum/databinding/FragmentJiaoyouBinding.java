/*
 * Binds the views of the fragment_jiaoyou layout in the same way as the other bindings: inflate,
 * then bind, which finds each child by id and casts the root to LinearLayout. include_top is found
 * as a plain View and is wrapped by IncludeJiaoyouTopBinding.bind. That nested binding is built
 * only after all six lookups succeed. A missing child makes bind throw a NullPointerException that
 * names the missing id.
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
 * View binding of fragment_jiaoyou.xml, in the shape the Android build generates.
 */
public final class FragmentJiaoyouBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * This is the nested binding of the included top section, built from the view found under
     * include_top.
     */
    @NonNull
    public final IncludeJiaoyouTopBinding includeTop;

    @NonNull
    public final LinearLayout llChoose;

    @NonNull
    public final RecyclerView rvChoose;

    @NonNull
    public final TextView btnFilter;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    @NonNull
    public final RecyclerView rvConJiaoyou;

    private FragmentJiaoyouBinding(@NonNull LinearLayout rootView, @NonNull IncludeJiaoyouTopBinding includeTop, @NonNull LinearLayout llChoose,
                                   @NonNull RecyclerView rvChoose, @NonNull TextView btnFilter, @NonNull SwipeRefreshLayout swipeRefreshLayout,
                                   @NonNull RecyclerView rvConJiaoyou) {
        this.rootView = rootView;
        this.includeTop = includeTop;
        this.llChoose = llChoose;
        this.rvChoose = rvChoose;
        this.btnFilter = btnFilter;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.rvConJiaoyou = rvConJiaoyou;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentJiaoyouBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentJiaoyouBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated without attaching, so it is added to parent only by the addView
        // below when attachToParent is true; parent still supplies the layout params.
        View root = inflater.inflate(R.layout.fragment_jiaoyou, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentJiaoyouBinding bind(@NonNull View rootView) {
        int id;
        // The lookups run in the order include_top, ll_choose, rv_choose, btn_filter,
        // swipeRefreshLayout, rv_con_jiaoyou, and the labelled break reports the first one that is
        // missing, with id still holding its value.
        missingId:
        {
            id = R.id.include_top;
            // This is looked up as a plain View because it is handed to
            // IncludeJiaoyouTopBinding.bind, which casts it to RecyclerView; a view of any other
            // type there throws ClassCastException.
            View includeTop = rootView.findViewById(id);
            if (includeTop == null) {
                break missingId;
            }
            id = R.id.ll_choose;
            LinearLayout llChoose = rootView.findViewById(id);
            if (llChoose == null) {
                break missingId;
            }
            id = R.id.rv_choose;
            RecyclerView rvChoose = rootView.findViewById(id);
            if (rvChoose == null) {
                break missingId;
            }
            id = R.id.btn_filter;
            TextView btnFilter = rootView.findViewById(id);
            if (btnFilter == null) {
                break missingId;
            }
            id = R.id.swipeRefreshLayout;
            SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
            if (swipeRefreshLayout == null) {
                break missingId;
            }
            id = R.id.rv_con_jiaoyou;
            RecyclerView rvConJiaoyou = rootView.findViewById(id);
            if (rvConJiaoyou == null) {
                break missingId;
            }
            return new FragmentJiaoyouBinding((LinearLayout) rootView, IncludeJiaoyouTopBinding.bind(includeTop), llChoose, rvChoose, btnFilter,
                    swipeRefreshLayout, rvConJiaoyou);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
