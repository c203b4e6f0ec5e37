package com.qianfanyun.base.entity.infoflowmodule.base;

import com.qianfanyun.base.entity.my.MakeFriendsData;

import java.util.List;

/**
 * A page of an info flow: its top and head modules, the feed, the cursor of the next page and the
 * column's extra settings.
 */
public class ModuleDataEntity {

    /**
     * The data of one page; any of top, head and feed may be null or empty.
     */
    public static class DataEntity {
        private List<ModuleItemEntity> feed;
        private List<ModuleItemEntity> top;
        private List<ModuleItemEntity> head;
        private String cursors;
        private ExtEntity ext;

        public List<ModuleItemEntity> getFeed() {
            return feed;
        }

        public void setFeed(List<ModuleItemEntity> feed) {
            this.feed = feed;
        }

        public List<ModuleItemEntity> getTop() {
            return top;
        }

        public void setTop(List<ModuleItemEntity> top) {
            this.top = top;
        }

        public List<ModuleItemEntity> getHead() {
            return head;
        }

        public void setHead(List<ModuleItemEntity> head) {
            this.head = head;
        }

        public String getCursors() {
            return cursors;
        }

        public void setCursors(String cursors) {
            this.cursors = cursors;
        }

        public ExtEntity getExt() {
            return ext;
        }

        public void setExt(ExtEntity ext) {
            this.ext = ext;
        }

        /** Whether the page has any top, head or feed item. */
        public boolean hasModuleData() {
            // Null and empty lists count alike, so a page missing all three has no module data.
            return (top != null && !top.isEmpty()) || (head != null && !head.isEmpty()) || (feed != null && !feed.isEmpty());
        }
    }

    /** Sharing, the filter chips and groups of a column, and whether the viewer is VIP (login_vip 1). */
    public static class ExtEntity {
        public String share_url;
        public String share_title;
        public int share_model;
        /**
         * search_choose holds single options, the chips; the two lists below hold option groups.
         */
        public List<MakeFriendsData.OptionsEntity> search_choose;
        public List<MakeFriendsData.ListOptionsEntity> search_options;
        public List<MakeFriendsData.ListOptionsEntity> search_advanced_options;
        /**
         * 0 when absent; only 1 means VIP.
         */
        public int login_vip;
    }
}
