package com.qianfan.qfim.db.dbhelper.model.im.content;

/**
 * The content of a location message (type 5): the point and its address.
 */
public class QfLocationMessageContent {
    /**
     * Unset lat and lng read 0.0, which looks the same as a real point at 0,0.
     */
    private double lat;
    private double lng;
    private String address;

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getAddress() {
        return address;
    }
}
