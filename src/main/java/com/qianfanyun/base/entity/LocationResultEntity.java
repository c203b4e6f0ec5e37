package com.qianfanyun.base.entity;

/**
 * A location fix: latitude and longitude in degrees.
 */
public class LocationResultEntity {
    private final double latitude;
    private final double longitude;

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
}
