package com.qianfanyun.base.entity.user;

/**
 * The tip shown on the sign-in screens (HTML, may hold links).
 */
public class FindPwdEntity {
    /**
     * HTML, so render it as HTML for its links to show as links.
     */
    private String login_tip;

    public String getLogin_tip() {
        return login_tip;
    }

    public void setLogin_tip(String login_tip) {
        this.login_tip = login_tip;
    }
}
