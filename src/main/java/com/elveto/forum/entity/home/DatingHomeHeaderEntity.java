/*
 * A bean for the dating home header: the profile's user id, name, avatar and VIP flag, each with a
 * getter and a setter.
 */
package com.elveto.forum.entity.home;

/**
 * The dating home's header: whose profile it is.
 */
public class DatingHomeHeaderEntity {
    private String user_id;
    private String username;
    private String avatar;
    /**
     * The flag is boxed, so it stays null until it is set; unboxing the null result of is_vip()
     * into an int would throw.
     */
    private Integer is_vip;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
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

    public Integer is_vip() {
        return is_vip;
    }

    public void setIs_vip(Integer is_vip) {
        this.is_vip = is_vip;
    }
}
