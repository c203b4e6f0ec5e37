package com.qianfanyun.base.entity.user;

/**
 * The server's view of the current session; login_status 1 means still signed in.
 */
public class UserInfoEntity {
    /**
     * 0 when absent, which reads as signed out; only 1 means signed in.
     */
    private int login_status;

    public int getLogin_status() {
        return login_status;
    }

    public void setLogin_status(int login_status) {
        this.login_status = login_status;
    }
}
