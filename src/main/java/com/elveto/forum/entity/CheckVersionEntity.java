/*
 * Holds the reply to a version check in the nested VersionInfoEntity, a plain bean with a getter
 * and a setter for each field.
 */
package com.elveto.forum.entity;

public class CheckVersionEntity {

    /**
     * The reply to a version check: an app that is up to date gets an empty content and reminder.
     */
    public static class VersionInfoEntity {
        /**
         * Each field starts as an empty string, so a getter returns "" rather than null until a
         * setter runs; a setter given null does store null.
         */
        private String url = "";
        private String content = "";
        private String version_name = "";
        private String force_upgrade_reminder = "";

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getVersion_name() {
            return version_name;
        }

        public void setVersion_name(String version_name) {
            this.version_name = version_name;
        }

        public String getForce_upgrade_reminder() {
            return force_upgrade_reminder;
        }

        public void setForce_upgrade_reminder(String force_upgrade_reminder) {
            this.force_upgrade_reminder = force_upgrade_reminder;
        }
    }
}
