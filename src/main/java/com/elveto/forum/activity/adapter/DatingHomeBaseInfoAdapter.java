/*
 * Shows one text chip per entry of a caller's list, binding each chip to that entry's text. The
 * static chip factory builds the padded, wrapping text view, and TagsAdapter reuses it so both
 * lists look alike. The list is held as given, and a null list shows as empty.
 */
package com.elveto.forum.activity.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.elveto.forum.R;
import com.elveto.forum.entity.home.BaseJiaoyouEntity;
import com.wangjing.utilslibrary.DensityUtils;

import java.util.List;

/**
 * One group of a dating profile's details (base, assets or income), one text each.
 */
public class DatingHomeBaseInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<BaseJiaoyouEntity> items;

    public DatingHomeBaseInfoAdapter(Context context, List<BaseJiaoyouEntity> items) {
        this.context = context;
        this.items = items;
    }

    /** A text in a row of texts that wrap across lines. */
    static TextView chip(Context context) {
        TextView text = new TextView(context);
        // Vertical padding is half the horizontal; for example, if 6dp comes to 12px on a device,
        // the top and bottom each get 6px.
        int padding = DensityUtils.dp2px(context, 6f);
        text.setPadding(padding, padding / 2, padding, padding / 2);
        text.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
        // RecyclerView layout params let the chip be used directly as an item view, sized to its
        // own text.
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return text;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(chip(context)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(items.get(position).getText());
    }

    @Override
    public int getItemCount() {
        // A null list counts as no rows instead of throwing.
        return items == null ? 0 : items.size();
    }
}
