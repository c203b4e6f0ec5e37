package com.elveto.forum.wedgit.video;

/**
 * The comments of a post; targetId is the post whose comments and replies are shown.
 */
public class VideoCommentAdapter {
    /**
     * Static, shared by every screen; VideoAllReplyView.setReplies overwrites it.
     */
    public static int targetId;
}
