package com.qianfanyun.base.entity.my;

import java.util.List;

/**
 * A page of the signed-in user's "pai" feeds: those published, or those replied to.
 */
public class NewMyPublishOrReplyEntity {
    /**
     * The page's feeds; may be null, so treat null as an empty page.
     */
    private List<FeedEntity> feed;

    public List<FeedEntity> getFeed() {
        return feed;
    }

    public void setFeed(List<FeedEntity> feed) {
        this.feed = feed;
    }

    /**
     * A wrapper around one feed; data may be null, so check it before reading.
     */
    public static class FeedEntity {
        private DataEntity data;

        public DataEntity getData() {
            return data;
        }

        public void setData(DataEntity data) {
            this.data = data;
        }
    }

    /** A feed: its text, images, time (seconds since 1970, as text) and the link that opens it. */
    public static class DataEntity {
        private String content;
        /**
         * May be null or empty for a feed without images.
         */
        private List<PaiImageEntity> images;
        /**
         * Seconds as text: parse, then times 1000 for milliseconds, e.g. "1600000000" becomes
         * 1600000000000.
         */
        private String dateline;
        private String direct;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<PaiImageEntity> getImages() {
            return images;
        }

        public void setImages(List<PaiImageEntity> images) {
            this.images = images;
        }

        public String getDateline() {
            return dateline;
        }

        public void setDateline(String dateline) {
            this.dateline = dateline;
        }

        public String getDirect() {
            return direct;
        }

        public void setDirect(String direct) {
            this.direct = direct;
        }
    }
}
