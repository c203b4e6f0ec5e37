package com.elveto.forum.wedgit.video;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qianfanyun.base.entity.pai.newpai.PaiReplyEntity;
import com.qianfanyun.base.util.ReplyUtil;

import java.util.List;

/**
 * All the replies to one comment of a post, one row each; a reply deleted from its row leaves the
 * list. commentAuthor is the name of the comment's author: a reply to that author shows no
 * addressee.
 */
public class VideoAllReplyView extends RecyclerView {
    /**
     * Static: one set of replies at a time, and each setReplies overwrites these for every
     * instance.
     */
    public static String commentAuthor = "";
    public static int parentCommentId;

    private final ConcatAdapter adapter = new ConcatAdapter();

    public VideoAllReplyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(adapter);
    }

    public void setReplies(int targetId, int commentId, String commentAuthor, List<PaiReplyEntity> replies) {
        VideoCommentAdapter.targetId = targetId;
        parentCommentId = commentId;
        VideoAllReplyView.commentAuthor = commentAuthor;
        // Drops the rows of the comment shown before.
        for (Adapter<? extends ViewHolder> row : adapter.getAdapters()) {
            adapter.removeAdapter(row);
        }
        for (PaiReplyEntity reply : replies) {
            // One adapter per reply, so a deleted reply leaves by removing its adapter.
            adapter.addAdapter(new VideoAllReplyAdapter(getContext(), reply, targetId, 0));
        }
        // row must be the adapter of the deleted reply in this list; the listener is set anew on
        // each call.
        ReplyUtil.setListener((type, target, comment, replyId, row) -> adapter.removeAdapter((Adapter<? extends ViewHolder>) row));
    }
}
