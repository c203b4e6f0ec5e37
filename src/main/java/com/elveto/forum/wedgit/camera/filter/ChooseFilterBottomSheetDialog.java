package com.elveto.forum.wedgit.camera.filter;

import android.content.Context;
import android.graphics.Color;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.qianfanyun.base.business.photo.CameraConfig;
import com.qiniu.pili.droid.shortvideo.PLBuiltinFilter;

/**
 * A row of the built-in filters; the selected one is highlighted and a tap reports its position
 * and name.
 */
public class ChooseFilterBottomSheetDialog extends BottomSheetDialog {

    public interface OnFilterSelectedListener {
        void onFilterSelected(int position, String filterName);
    }

    private final PLBuiltinFilter[] filters;
    private final TextView[] items;
    private OnFilterSelectedListener listener;

    public ChooseFilterBottomSheetDialog(Context context, PLBuiltinFilter[] filters, String currentFilterName) {
        super(context);
        this.filters = filters;
        items = new TextView[filters.length];
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < filters.length; i++) {
            final int position = i;
            TextView item = new TextView(context);
            item.setPadding(padding, padding, padding, padding);
            item.setText(CameraConfig.getFilterDisplayName(filters[i].getName()));
            item.setOnClickListener(v -> {
                updateSelectedFilter(filters[position].getName());
                if (listener != null) {
                    listener.onFilterSelected(position, filters[position].getName());
                }
            });
            items[i] = item;
            row.addView(item);
        }
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        scroll.addView(row);
        setContentView(scroll);
        updateSelectedFilter(currentFilterName);
    }

    public void setOnFilterSelectedListener(OnFilterSelectedListener listener) {
        this.listener = listener;
    }

    public void updateSelectedFilter(String filterName) {
        for (int i = 0; i < filters.length; i++) {
            items[i].setTextColor(filters[i].getName().equals(filterName) ? Color.parseColor("#FF7A40") : Color.DKGRAY);
        }
    }
}
