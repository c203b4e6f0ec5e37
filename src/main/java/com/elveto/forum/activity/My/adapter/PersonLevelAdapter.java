/*
 * Shows a user's group tags as a list of small colored labels read by position from the list given
 * to the constructor or to setGroups. A null entry at the last position shows the image view
 * instead of a label. Each non-null entry becomes a text label on a rounded background in its own
 * color, or grey when the color is absent or invalid. setGroups replaces the list and rebinds
 * every row.
 */
package com.elveto.forum.activity.My.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elveto.forum.R;
import com.qianfanyun.base.entity.my.UserTagEntity;
import com.wangjing.utilslibrary.DensityUtils;

import java.util.List;

public class PersonLevelAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<UserTagEntity.GroupsBean> groups;

    public PersonLevelAdapter(Context context, List<UserTagEntity.GroupsBean> groups) {
        this.context = context;
        this.groups = groups;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows rather than failing.
        return groups == null ? 0 : groups.size();
    }

    public void setGroups(List<UserTagEntity.GroupsBean> groups) {
        this.groups = groups;
        // notifyDataSetChanged rebinds every row because no per-item difference is computed.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        PersonLevelAdapter.ItemViewHolder viewHolder = (PersonLevelAdapter.ItemViewHolder) holder;
        final UserTagEntity.GroupsBean bean = groups.get(position);
        // A null last entry shows only the image; for example, in the list [A, B, null], position
        // 2 hides the text and shows the image.
        if (position == groups.size() - 1 && bean == null) {
            viewHolder.iv.setVisibility(View.VISIBLE);
            viewHolder.tv.setVisibility(View.GONE);
        } else if (bean != null) {
            // Both visibilities are reset because a recycled holder may have been the trailing
            // image row.
            viewHolder.tv.setVisibility(View.VISIBLE);
            viewHolder.iv.setVisibility(View.GONE);
            viewHolder.tv.setText(bean.getText());
            //判断颜色
            GradientDrawable myGrad = new GradientDrawable();
            int color;
            try {
                if (!TextUtils.isEmpty(bean.getBgcolor())) {
                    // parseColor accepts forms such as "#FF5722". A malformed value throws
                    // IllegalArgumentException, and the catch below falls back to the same grey
                    // used for an empty value.
                    color = Color.parseColor(bean.getBgcolor());
                } else {
                    color = context.getResources().getColor(R.color.color_bbbbbb);
                }
            } catch (Exception e) {
                e.printStackTrace();
                color = context.getResources().getColor(R.color.color_bbbbbb);
            }
            myGrad.setColor(color);
            // 3dp is converted to pixels for the screen density; for example, at density 3.0 the
            // radius is 9 px.
            myGrad.setCornerRadius(DensityUtils.dp2px(context, 3.0F));
            viewHolder.tv.setBackground(myGrad);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_person_home_level, parent, false);
        return new PersonLevelAdapter.ItemViewHolder(view);
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_level_person)
        public TextView tv;
        @BindView(R.id.iv_level_person)
        public ImageView iv;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
