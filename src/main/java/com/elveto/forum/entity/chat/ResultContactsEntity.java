package com.elveto.forum.entity.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * Contacts reply: the fixed entries on top and the contact list. A new data entity starts with
 * empty lists, which MyApplication.setContactsDataEntity fills in place.
 */
public class ResultContactsEntity {

    /**
     * Both lists start empty and have no setters, so callers fill these same list objects in place
     * through the getters.
     */
    public static class ContactsDataEntity {
        private List<Object> fixed = new ArrayList<>();
        private List<Object> list = new ArrayList<>();

        public List<Object> getFixed() {
            return fixed;
        }

        public List<Object> getList() {
            return list;
        }
    }
}
