package com.qianfanyun.base.entity.pai.newpai;

import java.util.List;

/**
 * A reply under a comment of a post: who wrote it, to whom, its text, its reward type (1 gold, 2
 * cash) and likes; isHight marks it to be highlighted once.
 */
public class PaiReplyEntity {
    public int id;
    public String content;
    public String time;
    public String ip_location;
    public int type;
    public int is_author;
    public int is_liked;
    /**
     * A count kept as text; parse it before changing it, e.g. "9" plus one is 10.
     */
    public String liked_num;
    public boolean isHight;
    public User user;
    public User to_user;

    public static class User {
        public int user_id;
        public String username;
        public String avatar;
        public String direct;
        public int gender;
        public List<String> badges;
        public Tags tags;
    }

    public static class Tags {
        public int level;
    }
}
