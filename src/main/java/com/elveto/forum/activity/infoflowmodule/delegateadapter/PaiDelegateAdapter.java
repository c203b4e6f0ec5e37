/*
 * Parses module items into posts held in memory and binds each post to a single text row. addData
 * appends a page and cleanData clears the list. The update methods find a post by id with indexOf,
 * change it in place and notify only that row, so other rows keep their state. An index into posts
 * is always the adapter position, so each change to the list is followed by the matching notify
 * call.
 */
package com.elveto.forum.activity.infoflowmodule.delegateadapter;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.elveto.forum.wedgit.QfPullRefreshRecycleView;
import com.elveto.forum.util.JumpUtil;
import com.qianfanyun.base.entity.infoflowmodule.InfoFlowPaiHotEntity;
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleItemEntity;
import com.qianfanyun.base.entity.pai.newpai.PaiReplyEntity;

import java.util.ArrayList;
import java.util.List;

import ra.JsonUtil;

/**
 * A feed of "pai" posts: one row per post with its author, text, distance, likes and replies; a
 * tap opens the post. Likes, replies and deletions made elsewhere are shown as they are reported.
 */
public class PaiDelegateAdapter extends BaseQfDelegateAdapter implements QfPullRefreshRecycleView.PagedAdapter {
    /**
     * Backing list for getItemCount and onBindViewHolder, kept in display order.
     */
    private final List<InfoFlowPaiHotEntity> posts = new ArrayList<>();

    public PaiDelegateAdapter(Context context, RecyclerView.RecycledViewPool viewPool, VirtualLayoutManager layoutManager, FragmentManager fragmentManager) {
        super(context, viewPool, layoutManager);
    }

    @Override
    public void addData(List<ModuleItemEntity> datas) {
        // The old size is the first new position: with 10 posts and 5 items, rows 10 to 14 are
        // announced as inserted.
        int start = posts.size();
        for (ModuleItemEntity item : datas) {
            // Each item's data is JSON parsed into a post, and posts are appended in the order
            // given.
            posts.add(JsonUtil.fromJson(item.getData(), InfoFlowPaiHotEntity.class));
        }
        notifyItemRangeInserted(start, datas.size());
    }

    @Override
    public void cleanData() {
        posts.clear();
        notifyDataSetChanged();
    }

    public void updateLikeStatus(int sideId, boolean isLike) {
        int index = indexOf(sideId);
        // Acts only when the state differs, so a repeated like event is not counted twice. For
        // example, like_num 7 and not liked, then isLike true, gives is_liked 1 and like_num 8;
        // the same call again changes nothing. An id not in this list gives -1 and is ignored.
        if (index >= 0 && posts.get(index).hasLiked() != isLike) {
            posts.get(index).is_liked = isLike ? 1 : 0;
            posts.get(index).like_num += isLike ? 1 : -1;
            notifyItemChanged(index);
        }
    }

    public void deleteItem(int id) {
        int index = indexOf(id);
        if (index >= 0) {
            posts.remove(index);
            notifyItemRemoved(index);
        }
    }

    public void addReply(int sideId, PaiReplyEntity replyEntity) {
        int index = indexOf(sideId);
        if (index >= 0) {
            // Adds one to the shown reply count and redraws that row; a post not in this list is
            // ignored.
            posts.get(index).reply_num++;
            notifyItemChanged(index);
        }
    }

    /**
     * Linear search that returns the first post with this id, or -1 when none matches.
     */
    private int indexOf(int id) {
        for (int i = 0; i < posts.size(); i++) {
            if (posts.get(i).id == id) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The row's root view must be a TextView. Its text is the author line (left out when
        // author is null), then the content, then distance, like count and reply count joined by "
        // · ".
        final InfoFlowPaiHotEntity post = posts.get(position);
        ((TextView) holder.itemView).setText((post.author == null ? "" : post.author.username + "\n") + post.content + "\n"
                + post.distance + " · 赞 " + post.like_num + " · 评论 " + post.reply_num);
        // The post is captured at bind time, so the tap uses the post that was in this row when it
        // was last bound.
        holder.itemView.setOnClickListener(v -> JumpUtil.jump(mContext, post.direct, false));
    }

    @Override
    public int getItemCount() {
        return posts.size();
    }
}
