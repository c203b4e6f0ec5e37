package com.qianfanyun.skinlibrary.bean.config;

/**
 * Configurable wording, such as the labels for the two genders.
 */
public class Copywriting {

    /**
     * Label for the male gender; null until set, like every field here.
     */
    private String male;
    private String female;

    public String getMale() {
        return male;
    }

    public void setMale(String male) {
        this.male = male;
    }

    public String getFemale() {
        return female;
    }

    public void setFemale(String female) {
        this.female = female;
    }
}
