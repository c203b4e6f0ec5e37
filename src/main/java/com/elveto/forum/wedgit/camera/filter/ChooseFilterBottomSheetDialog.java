/*
 * Builds a horizontal RecyclerView over a SingleFilterDisplayAdapter, adds a LinearSnapHelper, and
 * lays a fixed ring view on top. Adapter positions are link positions that select maps back to a
 * filter index by modulo. A tap scrolls its item to the middle and selects it at once. A swipe
 * selects whatever the snap helper finds in the middle once scrolling goes idle.
 * updateSelectedFilter centres the named filter; it runs in the constructor, before a listener can
 * be set, and calls no listener itself.
 */
package com.elveto.forum.wedgit.camera.filter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.elveto.forum.activity.publish.camera.adapter.SingleFilterDisplayAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.qiniu.pili.droid.shortvideo.PLBuiltinFilter;
import com.wangjing.utilslibrary.DensityUtils;

/**
 * The built-in filters on a looping strip; the selected one stands in the middle, under a ring.
 * A tap on a filter, or a swipe of the strip that stops on one, selects it and reports its
 * position and name.
 */
public class ChooseFilterBottomSheetDialog extends BottomSheetDialog {

    public interface OnFilterSelectedListener {
        void onFilterSelected(int position, String filterName);
    }

    private final PLBuiltinFilter[] filters;
    public final RecyclerView recyclerView;
    public final SingleFilterDisplayAdapter adapter;
    private final LinearLayoutManager layoutManager;
    private OnFilterSelectedListener listener;

    public ChooseFilterBottomSheetDialog(Context context, PLBuiltinFilter[] filters, String currentFilterName) {
        super(context);
        this.filters = filters;
        recyclerView = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SingleFilterDisplayAdapter(context, filters);
        adapter.setListener(linkPosition -> {
            scrollToMiddle(linkPosition);
            select(linkPosition);
        });
        recyclerView.setAdapter(adapter);
        final LinearSnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // The snap view is looked up on every state change but used only when scrolling is
                // idle, when it is the item the strip settled on.
                View middle = snapHelper.findSnapView(layoutManager);
                if (newState == RecyclerView.SCROLL_STATE_IDLE && middle != null) {
                    select(layoutManager.getPosition(middle));
                }
            }
        });

        // The ring sits over the round preview of the item in the middle (item_display_filter)
        GradientDrawable ring = new GradientDrawable();
        ring.setShape(GradientDrawable.OVAL);
        ring.setStroke(DensityUtils.dp2px(context, 3), Color.parseColor("#FF7A40"));
        View ringView = new View(context);
        ringView.setBackground(ring);
        // The ring is 60 dp across, centred horizontally 8 dp from the top, and it is added after
        // the list so it draws above it.
        FrameLayout.LayoutParams ringParams = new FrameLayout.LayoutParams(DensityUtils.dp2px(context, 60), DensityUtils.dp2px(context, 60), Gravity.CENTER_HORIZONTAL);
        ringParams.topMargin = DensityUtils.dp2px(context, 8);
        FrameLayout root = new FrameLayout(context);
        root.addView(recyclerView);
        root.addView(ringView, ringParams);
        setContentView(root);
        updateSelectedFilter(currentFilterName);
    }

    public void setOnFilterSelectedListener(OnFilterSelectedListener listener) {
        this.listener = listener;
    }

    private void select(int linkPosition) {
        // With 12 filters, link position 30 maps to filter 6.
        int position = linkPosition % filters.length;
        if (listener != null) {
            listener.onFilterSelected(position, filters[position].getName());
        }
    }

    private void scrollToMiddle(int linkPosition) {
        int width = getContext().getResources().getDisplayMetrics().widthPixels;
        // The offset centres an item 72 dp wide on the screen width: on a 1080 px screen at
        // density 3, (1080 − 216) / 2 = 432 px from the left.
        layoutManager.scrollToPositionWithOffset(linkPosition, (width - DensityUtils.dp2px(getContext(), 72)) / 2);
    }

    public void updateSelectedFilter(String filterName) {
        // The loop does not stop at a match, so if two filters share a name, the last one ends up
        // centred.
        for (int i = 0; i < filters.length; i++) {
            if (filters[i].getName().equals(filterName)) {
                scrollToMiddle(adapter.getMiddlePosition(i));
            }
        }
    }
}
