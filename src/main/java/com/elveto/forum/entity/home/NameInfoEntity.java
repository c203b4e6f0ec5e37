package com.elveto.forum.entity.home;

import java.util.List;

/**
 * The dating nickname: need_change 1 when the server asks the user to change it, and the names
 * it suggests.
 */
public class NameInfoEntity {
    /**
     * Boxed, so null when unset; compare with 1 through equals or after a null check, since
     * unboxing null throws.
     */
    private Integer need_change;
    private String nickname;
    /**
     * Null, not empty, when there are no suggestions.
     */
    private List<String> list;

    public Integer getNeed_change() {
        return need_change;
    }

    public void setNeed_change(Integer need_change) {
        this.need_change = need_change;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
