package com.elveto.forum.entity;

/**
 * One branch in the branch list: its cover image, name and the link a tap opens.
 */
public class ZhiBuEntity {
    /**
     * Public fields with no defaults; each is null until assigned.
     */
    public String cover;
    public String name;
    public String direct;
}
