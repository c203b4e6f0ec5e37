/*
 * A plain data holder for the signed-in user, with snake_case accessors matching the server's keys
 * and no logic of its own. Fields missing from the data keep Java's defaults: 0 for the int fields
 * and null for the strings. UserLoginEntity wraps one of these and reads its id and username from
 * it.
 */
package com.wangjing.dbhelper.model;

/**
 * The signed-in user's stored record, as the server returns it and the app keeps it.
 */
public class UserDataEntity {

    /**
     * Stays 0 until it is set; UserLoginEntity.getUid returns it unchanged.
     */
    private int user_id;
    private String username;
    private String avatar;
    private String phone;
    private String email;
    private String sign;
    /** 1 male, 2 female, anything else private. */
    private int gender;
    /**
     * Kept as the string it arrives as; this class does not parse or check it.
     */
    private String birthday;
    private String rename_card;
    /** Session token sent with each request. */
    private String token;
    /** The user's IM account and its password. */
    private String im_id;
    private String im_password;
    /** 1 while a new avatar waits for review. */
    private int is_avatar_verify;
    /** The user's management rights on the site, 0 for none. */
    private int manage_level;

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * Only 1 and 2 carry a meaning, so test for those values rather than treating the int as a
     * flag.
     */
    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getRename_card() {
        return rename_card;
    }

    public void setRename_card(String rename_card) {
        this.rename_card = rename_card;
    }

    public int getManage_level() {
        return manage_level;
    }

    public void setManage_level(int manage_level) {
        this.manage_level = manage_level;
    }

    /**
     * Compare with 1; this getter returns the raw int, and only 1 means a review is pending.
     */
    public int getIs_avatar_verify() {
        return is_avatar_verify;
    }

    public void setIs_avatar_verify(int is_avatar_verify) {
        this.is_avatar_verify = is_avatar_verify;
    }

    /**
     * Returned exactly as it was stored; it stays null until it is set.
     */
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getIm_id() {
        return im_id;
    }

    public void setIm_id(String im_id) {
        this.im_id = im_id;
    }

    public String getIm_password() {
        return im_password;
    }

    public void setIm_password(String im_password) {
        this.im_password = im_password;
    }
}
