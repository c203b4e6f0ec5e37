package com.elveto.forum.entity.my;

/**
 * The basic profile fields that PersonDetailActivity sends with a ProfileUpdateEvent.
 */
public class BasicInfoEntity {
    private String sex;
    private String birthday;
    private String sign;
    private String header;
    private String phone;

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
}
