/*
 * Holds the panel's data in DataEntity: flat ints and strings, the action button, the auth person
 * list and the labelled info lines. Each getter returns the stored object itself and each setter
 * replaces it, so a caller that edits a returned list is editing the entity. Nothing is copied or
 * checked; an unset int reads 0, and an unset object or list reads null.
 */
package com.qianfanyun.base.entity.my;

import java.util.List;

/**
 * The profile status panel of the signed-in user.
 */
public class ProfileEntity {

    public static class DataEntity {
        private int is_join_meet;
        private int profile_done;
        /**
         * No range is enforced here, so any int the source gives is kept as it is.
         */
        private int profile_percent;
        private String profile_url;
        /**
         * Null while unset, so check it before reading its type.
         */
        private ButtonInfo buttonInfo;
        /**
         * getList returns this very list; if it is absent it is null, not empty, so loops over it
         * need a null check first.
         */
        private List<AuthPersonListEntity> list;
        /**
         * Order is kept as set, and no entry is checked for a missing name, text or color.
         */
        private List<ProfileInfo> profile_info;
        private int is_enterprise;
        private int face_auth_status;

        public int getIs_join_meet() {
            return is_join_meet;
        }

        public void setIs_join_meet(int is_join_meet) {
            this.is_join_meet = is_join_meet;
        }

        public int getProfile_done() {
            return profile_done;
        }

        public void setProfile_done(int profile_done) {
            this.profile_done = profile_done;
        }

        public int getProfile_percent() {
            return profile_percent;
        }

        public void setProfile_percent(int profile_percent) {
            this.profile_percent = profile_percent;
        }

        public String getProfile_url() {
            return profile_url;
        }

        public void setProfile_url(String profile_url) {
            this.profile_url = profile_url;
        }

        public ButtonInfo getButtonInfo() {
            return buttonInfo;
        }

        public void setButtonInfo(ButtonInfo buttonInfo) {
            this.buttonInfo = buttonInfo;
        }

        public List<AuthPersonListEntity> getList() {
            return list;
        }

        /**
         * Stores the caller's reference, so any later change the caller makes to that list shows
         * up here too.
         */
        public void setList(List<AuthPersonListEntity> list) {
            this.list = list;
        }

        public List<ProfileInfo> getProfile_info() {
            return profile_info;
        }

        public void setProfile_info(List<ProfileInfo> profile_info) {
            this.profile_info = profile_info;
        }

        public int getIs_enterprise() {
            return is_enterprise;
        }

        public void setIs_enterprise(int is_enterprise) {
            this.is_enterprise = is_enterprise;
        }

        public int getFace_auth_status() {
            return face_auth_status;
        }

        public void setFace_auth_status(int face_auth_status) {
            this.face_auth_status = face_auth_status;
        }

        /**
         * A labelled line of the panel, such as the registration time; color is hex.
         */
        public static class ProfileInfo {
            private String name;
            private String text;
            /**
             * Kept as a raw string; a parser such as Color.parseColor throws
             * IllegalArgumentException on null or malformed text, so a bad value fails only where
             * it is parsed.
             */
            private String color;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            public String getColor() {
                return color;
            }

            public void setColor(String color) {
                this.color = color;
            }
        }

        /**
         * The action button: type -1 hides it, 0 to 5 pick its target; txt, color and url style it.
         */
        public static class ButtonInfo {
            /**
             * Stored as given; values outside -1 to 5 are not rejected here.
             */
            private int type;
            private String txt;
            private String color;
            private String url;

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getTxt() {
                return txt;
            }

            public void setTxt(String txt) {
                this.txt = txt;
            }

            public String getColor() {
                return color;
            }

            public void setColor(String color) {
                this.color = color;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
