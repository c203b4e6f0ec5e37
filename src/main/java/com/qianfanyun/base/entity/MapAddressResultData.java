/*
 * Holds a place picked on the map, with latitude and longitude kept as text and its address; each
 * field is set and read back unchanged, and callers parse the coordinates before doing arithmetic.
 */
package com.qianfanyun.base.entity;

/**
 * An address picked on the map.
 */
public class MapAddressResultData {
    private String lat;
    private String lng;
    private String address;

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
