package com.qianfanyun.base.entity.pai;

/**
 * The reply to a greeting.
 */
public class PaiChatEntity {

    /**
     * say_hi_alert: a tip to show instead of sending (empty when the greeting went out); message:
     * the greeting as an IM message in JSON (from, to, chat_type, text).
     */
    public static class PaiChatData {
        /**
         * Test for empty, not only for null: an empty string means the greeting went out.
         */
        private String say_hi_alert;
        /**
         * JSON as text; parse it before use.
         */
        private String message;

        public String getSay_hi_alert() {
            return say_hi_alert;
        }

        public void setSay_hi_alert(String say_hi_alert) {
            this.say_hi_alert = say_hi_alert;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
