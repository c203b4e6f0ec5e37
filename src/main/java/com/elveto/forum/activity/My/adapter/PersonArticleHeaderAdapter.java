/*
 * Supplies a single header row for a person's article list inside a module-based list. It holds
 * one user entity and inflates item_person_article_header. On bind it fills the avatar, a title
 * built from the username and a line with the post count. Tapping the avatar opens
 * PersonHomeActivity with the user's id. The user passed to the constructor is the only data
 * source, and getData returns it to the owner.
 */
package com.elveto.forum.activity.My.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.elveto.forum.R;
import com.elveto.forum.activity.My.PersonHomeActivity;
import com.qianfanyun.base.entity.my.PayListEntity;
import com.qianfanyun.base.module.base.QfModuleAdapter;
import com.qianfanyun.qfui.rlayout.RImageView;

import com.qianfanyun.base.util.ImageLoader;
import image.ImageOptions;

public class PersonArticleHeaderAdapter extends QfModuleAdapter<PayListEntity.DataEntity.UserEntity, PersonArticleHeaderAdapter.HeaderHolder> {
    public Context context;
    public PayListEntity.DataEntity.UserEntity user;

    public PersonArticleHeaderAdapter(Context context, PayListEntity.DataEntity.UserEntity user) {
        this.context = context;
        this.user = user;

    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A LinearLayoutHelper lays out one row per item, and getItemCount fixes that at one row.
        return new LinearLayoutHelper();
    }

    @Override
    public PayListEntity.DataEntity.UserEntity getData() {
        return user;
    }

    @NonNull
    @Override
    public HeaderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_person_article_header, parent, false);
        return new HeaderHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the same fixed view type, so each holder this adapter creates is
        // a HeaderHolder.
        return 999999;
    }

    @Override
    public void bindData(@NonNull HeaderHolder holder, int position, int type) {
        // The default avatar resource serves as both the placeholder while loading and the image
        // shown if loading the icon fails.
        ImageLoader.INSTANCE.display(holder.ivAvatar, user.getIcon(), ImageOptions.Companion.newBuilder().placeholder(R.mipmap.icon_default_avatar).error(R.mipmap.icon_default_avatar).build());
        holder.titleTv.setText(user.getUsername() + "的内容作品");
        // The post count sits between a fixed prefix and unit; for example, 12 yields "发布作品 12 篇".
        holder.numTv.setText("发布作品 " + user.getPost_num() + " 篇");
        holder.ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PersonHomeActivity.class);
                // Concatenating with an empty string sends the uid extra as a String, so an id of
                // 42 arrives as "42".
                intent.putExtra("uid", "" + user.getUser_id());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Exactly one row, the header, for each adapter instance.
        return 1;
    }

    public static class HeaderHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_avatar_article_head)
        public RImageView ivAvatar;
        @BindView(R.id.name_article_head)
        public TextView titleTv;
        @BindView(R.id.num_article_head)
        public TextView numTv;

        public HeaderHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
