package com.qianfanyun.base.entity.login;

import java.util.List;

/**
 * The default avatars offered at sign-up.
 */
public class UserDefaultAvatarEntity {

    /** The avatars' addresses, and the text of the button that finishes sign-up. */
    public static class Data {
        /**
         * The avatars' addresses; the list may be null or empty, so check it before picking one.
         */
        private List<String> avatars;
        private String register_text;

        public List<String> getAvatars() {
            return avatars;
        }

        public void setAvatars(List<String> avatars) {
            this.avatars = avatars;
        }

        public String getRegister_text() {
            return register_text;
        }

        public void setRegister_text(String register_text) {
            this.register_text = register_text;
        }
    }
}
