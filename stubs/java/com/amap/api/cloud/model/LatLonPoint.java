/*
 * Stand-in for the AMap cloud search, which is not served (see CloudSearch): a latitude/longitude
 * pair.
 */
package com.amap.api.cloud.model;

public class LatLonPoint {

    private final double latitude;
    private final double longitude;

    public LatLonPoint(double latitude, double longitude) {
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
