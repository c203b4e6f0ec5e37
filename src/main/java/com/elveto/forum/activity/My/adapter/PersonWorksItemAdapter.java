/*
 * Lists a person's works categories, one row per NumsEntity in the list given to the constructor.
 * Each bind shows the spacer only on the first row, then sets the title, a count line that is
 * hidden when the count is the string "0", the icon, and a marker image when mark_show is 1.
 * Tapping a row with a non-empty direct link jumps through JumpUtil without requiring login. This
 * class has no setter for the list.
 */
package com.elveto.forum.activity.My.adapter;

import android.content.Context;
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
import com.elveto.forum.entity.my.PersonWorksItemEntity;
import com.elveto.forum.util.JumpUtil;

import com.qianfanyun.base.util.ImageLoader;
import image.ImageOptions;

import java.util.List;

public class PersonWorksItemAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<PersonWorksItemEntity.NumsEntity> nums;


    public PersonWorksItemAdapter(Context context, List<PersonWorksItemEntity.NumsEntity> nums) {
        this.context = context;
        this.nums = nums;
    }

    @Override
    public int getItemCount() {
        // A null list means no rows.
        return nums == null ? 0 : nums.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final PersonWorksItemAdapter.ItemViewHolder viewHolder = (PersonWorksItemAdapter.ItemViewHolder) holder;
        final PersonWorksItemEntity.NumsEntity num = nums.get(position);
        // Only position 0 shows the spacer; other rows hide it explicitly so a recycled first-row
        // holder does not keep it.
        if (position == 0) {
            viewHolder.space.setVisibility(View.VISIBLE);
        } else {
            viewHolder.space.setVisibility(View.GONE);
        }
        viewHolder.tvTitle.setText(num.getTitle());
        // The count is compared as a string, so only exactly "0" hides it. Otherwise sub_title, a
        // space and the count are joined; for example, "Posts" and "5" give "Posts 5".
        if ("0".equals(num.getNum())) {
            viewHolder.tvNum.setVisibility(View.GONE);
        } else {
            viewHolder.tvNum.setVisibility(View.VISIBLE);
            viewHolder.tvNum.setText(num.getSub_title() + " " + num.getNum());
        }

        ImageLoader.INSTANCE.display(viewHolder.iv, num.getIcon(), ImageOptions.Companion.newBuilder().build());

        // Only mark_show equal to exactly 1 shows the marker; any other value hides it.
        if (num.getMark_show() == 1) {
            viewHolder.ivSub.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivSub.setVisibility(View.GONE);
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(num.getDirect())) {
                    // Always passes false for the login flag, unlike the article item adapter,
                    // which reads need_login.
                    JumpUtil.jump(context, num.getDirect(), false);
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_person_home_content_header, parent, false);
        return new PersonWorksItemAdapter.ItemViewHolder(view);
    }


    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.space_person_home)
        public View space;
        @BindView(R.id.tv_content_person_home)
        public TextView tvTitle;
        @BindView(R.id.num_content_person_home)
        public TextView tvNum;
        @BindView(R.id.iv_content_person_home)
        public ImageView iv;
        @BindView(R.id.iv_pay_person_home)
        public ImageView ivSub;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
