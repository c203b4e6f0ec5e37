package com.qianfanyun.base.entity.event.pai;

/**
 * A greeting picked from the list that meet.HiListHelper shows: tag names the screen that opened
 * the list, uid the user to greet, notifytext_id the greeting.
 */
public class PaiGreetEvent {
    private final String tag;
    private final int uid;
    private final int notifytext_id;

    public PaiGreetEvent(String tag, int uid, int notifytext_id) {
        this.tag = tag;
        this.uid = uid;
        this.notifytext_id = notifytext_id;
    }

    /**
     * Compare tag with a screen's own tag to tell whether the greeting came from that screen's
     * list.
     */
    public String getTag() {
        return tag;
    }

    public int getUid() {
        return uid;
    }

    public int getNotifytext_id() {
        return notifytext_id;
    }
}
