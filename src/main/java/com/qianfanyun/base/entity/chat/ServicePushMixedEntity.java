/*
 * Holds one item of a service account's mixed push as a bean of five text fields. The item's id,
 * title and icon are shown, direct is the link it opens, and service_message_id ties it to its
 * message.
 */
package com.qianfanyun.base.entity.chat;

/**
 * One item of a service account's mixed push: its id, title, icon and the link it opens.
 */
public class ServicePushMixedEntity {
    private String id;
    private String title;
    private String icon;
    private String direct;
    /**
     * This field keeps its snake-case name, and its getter and setter carry the same spelling.
     */
    private String service_message_id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDirect() {
        return direct;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }

    public String getService_message_id() {
        return service_message_id;
    }

    public void setService_message_id(String service_message_id) {
        this.service_message_id = service_message_id;
    }
}
