package com.qianfanyun.base.entity.gift;

/**
 * The result of a gift income cash-out, as the server words it.
 */
public class GiftCashEntity {

    public static class DataEntity {
        /**
         * title and msg are shown as the server words them.
         */
        private String title;
        private String msg;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
