/*
 * Shows the make-friends column's top modules as plain title rows inside a vlayout delegate
 * adapter. setData replaces the items and addData appends them, each turned into a fastjson
 * JSONObject whose "title" and "type" keys drive binding. A row whose type is "meet_notice" shows
 * a close view, and tapping it posts "close_meet_notice" on the app bus. closeMeetNotice then
 * drops every such module and redraws.
 */
package com.elveto.forum.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.fastjson.JSONObject;
import com.elveto.forum.MyApplication;
import com.elveto.forum.R;
import com.elveto.forum.activity.infoflowmodule.delegateadapter.BaseQfDelegateAdapter;
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The make-friends column's top modules, a row each showing its title; the meet notice
 * ("meet_notice") has a close button, which posts "close_meet_notice" for the column to close it.
 */
public class JiaoyouFragmentTopAdapter extends BaseQfDelegateAdapter {
    /**
     * Parsed modules in display order; an adapter position indexes straight into this list.
     */
    private final List<JSONObject> modules = new ArrayList<>();

    public JiaoyouFragmentTopAdapter(Context context, RecyclerView.RecycledViewPool viewPool, VirtualLayoutManager layoutManager) {
        super(context, viewPool, layoutManager);
    }

    public void setData(List<ModuleItemEntity> items) {
        modules.clear();
        // Goes through addData, so a replace also converts each item and notifies only once.
        addData(items);
    }

    public void addData(List<ModuleItemEntity> items) {
        if (items != null) {
            for (ModuleItemEntity item : items) {
                // Each item's data is converted by the base adapter's getInfoFlowEntity into a
                // JSONObject; a null list adds nothing, but the adapter still refreshes.
                modules.add((JSONObject) getInfoFlowEntity(item.getData(), JSONObject.class));
            }
        }
        notifyDataSetChanged();
    }

    public void closeMeetNotice() {
        // Walks from the end so that removing index i leaves the unvisited lower indices in place;
        // for [notice, a, notice] it removes 2, then 0, and keeps a.
        for (int i = modules.size() - 1; i >= 0; i--) {
            if ("meet_notice".equals(modules.get(i).getString("type"))) {
                modules.remove(i);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return modules.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass; the row's views
        // are looked up again on each bind.
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_jiaoyou_top, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        JSONObject module = modules.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_title_jiaoyou_top)).setText(module.getString("title"));
        View close = holder.itemView.findViewById(R.id.tv_close_jiaoyou_top);
        close.setVisibility("meet_notice".equals(module.getString("type")) ? View.VISIBLE : View.GONE);
        close.setOnClickListener(v -> MyApplication.getBus().post("close_meet_notice"));
    }
}
