/*
 * A bean of basic profile fields that are filled through setters; nickname is the only field that
 * can be read back, through getNickname.
 */
package com.elveto.forum.entity.my;

/**
 * The basic profile fields that PersonDetailActivity and EditDatingNameActivity send with a
 * ProfileUpdateEvent.
 */
public class BasicInfoEntity {
    /**
     * Every field starts as null and stays null until its setter runs, so getNickname returns null
     * on a fresh instance.
     */
    private String sex;
    private String birthday;
    private String sign;
    private String header;
    private String phone;
    private String nickname;

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
