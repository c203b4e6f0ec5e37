/*
 * Holds the purchase screen's data in PriceData: the buyer's name, avatar and VIP flags, a
 * protocol text, three VIP prices with their per-day forms, and the nested UnlockCard with its
 * count and prices. Every price is a string kept exactly as received, so any arithmetic has to
 * parse it first. The accessors only read and write fields; nothing is validated or copied.
 */
package com.qianfanyun.base.entity.wallet;

/**
 * Prices of the dating VIP and of chat unlock cards, with the buyer's VIP state.
 */
public class PrivilegesPayPriceEntity {

    public static class PriceData {
        private String username;
        private String avatar;
        private int is_meet_vip;
        /**
         * A long rather than an int, so values above 2147483647 fit; if unset it reads 0.
         */
        private long vip_validity_time;
        private int join_status_me;
        private String vip_protocol;
        /**
         * Text, not a number: Double.parseDouble throws NullPointerException on null and
         * NumberFormatException on empty or non-numeric text, so guard it before doing arithmetic.
         */
        private String vip_month_price;
        private String vip_quarter_price;
        private String vip_year_price;
        /**
         * Set separately from vip_month_price, and nothing here derives one from the other, so the
         * two can disagree if the source sends mismatched values.
         */
        private String vip_month_day_price;
        private String vip_quarter_day_price;
        private String vip_year_day_price;
        /**
         * Null when the data has no card block, so getUnlock_card().getNum() needs a null check
         * first.
         */
        private UnlockCard unlock_card;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        /**
         * An int flag; any int is kept, so compare it with the exact value you expect rather than
         * treating it as true or false.
         */
        public int getIs_meet_vip() {
            return is_meet_vip;
        }

        public void setIs_meet_vip(int is_meet_vip) {
            this.is_meet_vip = is_meet_vip;
        }

        public long getVip_validity_time() {
            return vip_validity_time;
        }

        public void setVip_validity_time(long vip_validity_time) {
            this.vip_validity_time = vip_validity_time;
        }

        public int getJoin_status_me() {
            return join_status_me;
        }

        public void setJoin_status_me(int join_status_me) {
            this.join_status_me = join_status_me;
        }

        public String getVip_protocol() {
            return vip_protocol;
        }

        public void setVip_protocol(String vip_protocol) {
            this.vip_protocol = vip_protocol;
        }

        public String getVip_month_price() {
            return vip_month_price;
        }

        public void setVip_month_price(String vip_month_price) {
            this.vip_month_price = vip_month_price;
        }

        public String getVip_quarter_price() {
            return vip_quarter_price;
        }

        public void setVip_quarter_price(String vip_quarter_price) {
            this.vip_quarter_price = vip_quarter_price;
        }

        public String getVip_year_price() {
            return vip_year_price;
        }

        public void setVip_year_price(String vip_year_price) {
            this.vip_year_price = vip_year_price;
        }

        public String getVip_month_day_price() {
            return vip_month_day_price;
        }

        public void setVip_month_day_price(String vip_month_day_price) {
            this.vip_month_day_price = vip_month_day_price;
        }

        public String getVip_quarter_day_price() {
            return vip_quarter_day_price;
        }

        public void setVip_quarter_day_price(String vip_quarter_day_price) {
            this.vip_quarter_day_price = vip_quarter_day_price;
        }

        public String getVip_year_day_price() {
            return vip_year_day_price;
        }

        public void setVip_year_day_price(String vip_year_day_price) {
            this.vip_year_day_price = vip_year_day_price;
        }

        /**
         * Returns the held object, so changing its fields changes this entity.
         */
        public UnlockCard getUnlock_card() {
            return unlock_card;
        }

        public void setUnlock_card(UnlockCard unlock_card) {
            this.unlock_card = unlock_card;
        }

        /**
         * Chat unlock cards: the number left and the price of each pack.
         */
        public static class UnlockCard {
            /**
             * A count held as an int, unlike the prices; if unset it reads 0, the same as holding
             * no cards.
             */
            private int num;
            /**
             * Each pack price is its own string, and none is computed from another here.
             */
            private String one_unlock_card;
            private String five_unlock_card;
            private String ten_unlock_card;
            /**
             * Set separately from five_unlock_card, not derived from it.
             */
            private String five_one_price;
            private String ten_one_price;

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public String getOne_unlock_card() {
                return one_unlock_card;
            }

            public void setOne_unlock_card(String one_unlock_card) {
                this.one_unlock_card = one_unlock_card;
            }

            public String getFive_unlock_card() {
                return five_unlock_card;
            }

            public void setFive_unlock_card(String five_unlock_card) {
                this.five_unlock_card = five_unlock_card;
            }

            public String getTen_unlock_card() {
                return ten_unlock_card;
            }

            public void setTen_unlock_card(String ten_unlock_card) {
                this.ten_unlock_card = ten_unlock_card;
            }

            public String getFive_one_price() {
                return five_one_price;
            }

            public void setFive_one_price(String five_one_price) {
                this.five_one_price = five_one_price;
            }

            public String getTen_one_price() {
                return ten_one_price;
            }

            public void setTen_one_price(String ten_one_price) {
                this.ten_one_price = ten_one_price;
            }
        }
    }
}
