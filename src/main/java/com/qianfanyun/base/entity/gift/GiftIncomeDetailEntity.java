package com.qianfanyun.base.entity.gift;

/**
 * One kind of gift income (cash or gold): is_open 1 when the site offers it, num the balance as
 * text, text the tip that explains it.
 */
public class GiftIncomeDetailEntity {
    /**
     * Only 1 means offered; an unset is_open reads 0, the same as not offered.
     */
    private int is_open;
    /**
     * The balance arrives as text, so parse it before any arithmetic.
     */
    private String num;
    private String text;

    public int getIs_open() {
        return is_open;
    }

    public void setIs_open(int is_open) {
        this.is_open = is_open;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
