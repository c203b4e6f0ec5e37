/*
 * Carries the deleted post's id, which is fixed at construction and read through getId.
 */
package com.qianfanyun.base.entity.event.pai;

/**
 * A post was deleted.
 */
public class PaiDeleteEvent {
    private final int id;

    public PaiDeleteEvent(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
