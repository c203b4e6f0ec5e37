/*
 * Groups two GiftIncomeDetailEntity values, cash and gold, under DataEntity. The outer class has
 * no fields of its own, and either value stays null until set.
 */
package com.qianfanyun.base.entity.gift;

/**
 * The signed-in user's income from gifts received.
 */
public class GiftIncomeEntity {

    public static class DataEntity {
        private GiftIncomeDetailEntity cash;
        private GiftIncomeDetailEntity gold;

        public GiftIncomeDetailEntity getCash() {
            return cash;
        }

        public void setCash(GiftIncomeDetailEntity cash) {
            this.cash = cash;
        }

        public GiftIncomeDetailEntity getGold() {
            return gold;
        }

        public void setGold(GiftIncomeDetailEntity gold) {
            this.gold = gold;
        }
    }
}
