package com.elveto.forum.entity;

import java.util.List;

/**
 * One page of the branch list.
 */
public class ZhiBuResponseEntity {
    /**
     * Null, not empty, until assigned; check before iterating.
     */
    public List<ZhiBuEntity> list;
}
