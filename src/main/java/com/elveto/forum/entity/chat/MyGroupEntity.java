package com.elveto.forum.entity.chat;

/**
 * The user's chat groups; MyApplication caches the rows (MyGroupData) of the list.
 */
public class MyGroupEntity {

    /**
     * Only a namespace for MyGroupData; neither class declares fields.
     */
    public static class MyGroupList {

        public static class MyGroupData {
        }
    }
}
