package com.qianfanyun.base.entity.infoflowmodule.base;

import java.util.List;

/**
 * A page of an info flow.
 */
public class ModuleDataEntity {

    public static class DataEntity {
        private List<ModuleItemEntity> feed;

        public List<ModuleItemEntity> getFeed() {
            return feed;
        }

        public void setFeed(List<ModuleItemEntity> feed) {
            this.feed = feed;
        }
    }
}
