package com.elveto.forum.entity.forum;

/**
 * Forum thread list; MyApplication keeps the threads (ThreadEntity) whose upload failed.
 */
public class ForumListActivityEntity {

    /**
     * Only nests ThreadEntity; neither class declares fields.
     */
    public static class DataEntity {

        public static class ThreadEntity {
        }
    }
}
