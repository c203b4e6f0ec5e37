package com.qianfanyun.base.entity;

/**
 * A location fix: latitude and longitude in degrees, and its address where the locating gives one
 * (the platform's fix gives none: empty).
 */
public class LocationResultEntity {
    private final double latitude;
    private final double longitude;
    /**
     * Starts as the empty string, and no member changes it, so getAddress never returns null.
     */
    private String address = "";

    public LocationResultEntity(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddress() {
        return address;
    }
}
