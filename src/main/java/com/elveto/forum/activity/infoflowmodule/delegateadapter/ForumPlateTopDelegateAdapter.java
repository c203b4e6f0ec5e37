/*
 * Holds module items in the order they are added and shows each one as a padded text row. Each row
 * shows the item data's "title" and opens its "direct" link on a tap. addData appends and notifies
 * only the new range, and cleanData empties the list and redraws. InfoFlowDelegateAdapter builds
 * on this class, adding a footer after these rows.
 */
package com.elveto.forum.activity.infoflowmodule.delegateadapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elveto.forum.util.JumpUtil;
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The top items of a forum plate: one row per module item, showing the "title" of its data; a tap
 * opens the item's "direct" link.
 */
public class ForumPlateTopDelegateAdapter extends BaseQfDelegateAdapter {
    /**
     * Items keep their order of arrival, and positions index straight into this list.
     */
    private final List<ModuleItemEntity> items = new ArrayList<>();

    public ForumPlateTopDelegateAdapter(Context context, RecyclerView.RecycledViewPool viewPool, VirtualLayoutManager layoutManager) {
        super(context, viewPool, layoutManager);
    }

    public void addData(List<ModuleItemEntity> datas) {
        int start = items.size();
        items.addAll(datas);
        // New items go to the end; with 4 items, adding 3 inserts positions 4 to 6.
        notifyItemRangeInserted(start, datas.size());
    }

    public void cleanData() {
        items.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Unlike the base adapter's row, no layout params are set here, so the RecyclerView's
        // layout manager supplies default ones.
        TextView view = new TextView(mContext);
        // Padding is 12dp converted by display density; at density 3.0 that is 36px on every side.
        int padding = (int) (12 * mContext.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The item's data is turned into a fastjson tree so its fields can be read by key; null
        // data stays null and shows an empty title.
        final JSONObject data = (JSONObject) JSON.toJSON(items.get(position).getData());
        ((TextView) holder.itemView).setText(data == null ? "" : data.getString("title"));
        holder.itemView.setOnClickListener(v -> {
            if (data != null) {
                // The link is read from the same JSON object as the title, and rows with null data
                // do nothing on a tap.
                JumpUtil.jump(mContext, data.getString("direct"), false);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
