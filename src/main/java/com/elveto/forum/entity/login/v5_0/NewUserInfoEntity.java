package com.elveto.forum.entity.login.v5_0;

/**
 * The user's data after an avatar change: the avatar's address.
 */
public class NewUserInfoEntity {
    /**
     * Null until set; no default value.
     */
    private String avatar;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
