/*
 * Shows each tag string as a chip built by DatingHomeBaseInfoAdapter's chip factory, so tags match
 * the profile detail chips.
 */
package com.elveto.forum.activity.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;


import java.util.ArrayList;
import java.util.List;

/**
 * The tags of a dating profile, one text each.
 */
public class TagsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<String> tags = new ArrayList<>();

    public TagsAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<String> data) {
        tags.clear();
        // setData copies the strings into the adapter's own list, so the caller's list can change
        // without affecting the rows.
        tags.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The shared chip factory keeps padding and colour the same as the detail chips.
        return new RecyclerView.ViewHolder(DatingHomeBaseInfoAdapter.chip(context)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(tags.get(position));
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }
}
