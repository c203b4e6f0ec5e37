/*
 * Lists nearby people in a paged list. addData converts each module item's data into a fastjson
 * JSONObject and appends it, cleanData empties the list, and onBindViewHolder reads fields by key
 * into a single-text row whose tap opens PersonHomeActivity with the person's uid.
 */
package com.elveto.forum.activity.Chat.adapter;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.elveto.forum.wedgit.QfPullRefreshRecycleView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elveto.forum.activity.My.PersonHomeActivity;
import com.elveto.forum.activity.infoflowmodule.delegateadapter.BaseQfDelegateAdapter;
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * People nearby: one row per person with name, sex, age, distance and when last active; a tap
 * opens the person's home page.
 */
public class ChatNearByDelegateAdapter extends BaseQfDelegateAdapter implements QfPullRefreshRecycleView.PagedAdapter {
    /**
     * One parsed object per row, in the order added, so list index equals adapter position.
     */
    private final List<JSONObject> people = new ArrayList<>();

    public ChatNearByDelegateAdapter(Activity activity, RecyclerView.RecycledViewPool viewPool, VirtualLayoutManager layoutManager) {
        super(activity, viewPool, layoutManager);
    }

    @Override
    public void addData(List<ModuleItemEntity> datas) {
        int start = people.size();
        for (ModuleItemEntity item : datas) {
            people.add((JSONObject) JSON.toJSON(item.getData()));
        }
        // Only the new range is announced, starting at the old size: with 10 rows and 5 added,
        // positions 10 to 14 are inserted.
        notifyItemRangeInserted(start, datas.size());
    }

    @Override
    public void cleanData() {
        people.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final JSONObject person = people.get(position);
        // Gender 1 shows 男, 2 shows 女, any other value nothing; e.g. gender 2 and age 25 give
        // "name  女 25岁" on the first line.
        String sex = person.getIntValue("gender") == 1 ? "男" : person.getIntValue("gender") == 2 ? "女" : "";
        ((TextView) holder.itemView).setText(person.getString("username") + "  " + sex + " " + person.getIntValue("age") + "岁\n"
                + person.getString("distance") + " · " + person.getString("active"));
        // The row view is cast to TextView just above, so the row layout must be one; uid is
        // passed as a String, the type PersonHomeActivity reads.
        holder.itemView.setOnClickListener(v -> mContext.startActivity(
                new Intent(mContext, PersonHomeActivity.class).putExtra("uid", person.getString("uid"))));
    }

    @Override
    public int getItemCount() {
        return people.size();
    }
}
