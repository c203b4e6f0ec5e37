/*
 * Shows each GrouEntity as one inflated row with its name and value side by side. setData replaces
 * the list with the caller's own, so the rows read that list directly on each bind. The holder
 * looks up both text views once when it is created, so rebinding a recycled row only sets text.
 */
package com.elveto.forum.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elveto.forum.R;
import com.qianfanyun.base.entity.my.GrouEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The facts of an organisation account, one row each: the name on the left, the value on the
 * right.
 */
public class OrganGroupAdapter extends RecyclerView.Adapter<OrganGroupAdapter.GroupHolder> {
    private final Context context;
    private List<GrouEntity> data = new ArrayList<>();

    public OrganGroupAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<GrouEntity> data) {
        // The caller's list becomes the adapter's list, and it needs to be non-null because
        // getItemCount reads its size.
        this.data = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public GroupHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GroupHolder(LayoutInflater.from(context).inflate(R.layout.item_organ_group, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GroupHolder holder, int position) {
        // The entity is read by position twice, once for the name and once for the value.
        holder.name.setText(data.get(position).getName());
        holder.value.setText(data.get(position).getValue());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class GroupHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView value;

        GroupHolder(View itemView) {
            super(itemView);
            // Views are looked up once here rather than on every bind.
            name = itemView.findViewById(R.id.tv_name_organ_group);
            value = itemView.findViewById(R.id.tv_value_organ_group);
        }
    }
}
