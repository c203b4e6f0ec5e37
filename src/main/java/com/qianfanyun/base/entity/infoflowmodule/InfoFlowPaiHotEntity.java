package com.qianfanyun.base.entity.infoflowmodule;

import com.qianfanyun.base.entity.common.CommonAttachEntity;

import java.util.List;

/**
 * One "pai" post of an info flow: its text, pictures or video, author, likes and the link it
 * opens.
 */
public class InfoFlowPaiHotEntity {
    public int id;
    public String title;
    public String content;
    public String direct;
    public String video_time;
    public int like_num;
    public int reply_num;
    /** 1 when the viewer likes it. */
    public int is_liked;
    public String distance;
    public List<CommonAttachEntity> attaches;
    public Author author;

    /**
     * Only 1 counts as liked; 0 or any other value reads as not liked.
     */
    public boolean hasLiked() {
        return is_liked == 1;
    }

    /**
     * The poster; tags may be null, so check it before reading is_join_meet.
     */
    public static class Author {
        public int uid;
        public String username;
        public String avatar;
        public Tags tags;
    }

    public static class Tags {
        /** 1 when the author takes part in dating. */
        public int is_join_meet;
    }
}
