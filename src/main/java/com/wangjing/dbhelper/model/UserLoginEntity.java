package com.wangjing.dbhelper.model;

/**
 * A login account saved on this device: the user's record, kept to sign in with it again.
 */
public class UserLoginEntity {
    private UserDataEntity user;

    /**
     * Leaves user null; getUid and getUsername then throw NullPointerException until setUser is
     * called.
     */
    public UserLoginEntity() {
    }

    public UserLoginEntity(UserDataEntity user) {
        this.user = user;
    }

    public UserDataEntity getUser() {
        return user;
    }

    public void setUser(UserDataEntity user) {
        this.user = user;
    }

    public int getUid() {
        return user.getUser_id();
    }

    public String getUsername() {
        return user.getUsername();
    }
}
