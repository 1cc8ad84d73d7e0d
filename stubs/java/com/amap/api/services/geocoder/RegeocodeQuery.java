/*
 * Stand-in for the AMap geocoder, which is not served (see GeocodeSearch): a point to name.
 */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {

    private final LatLonPoint point;

    /**
     * @param radius     search radius in metres; the nearest place is named whatever its distance
     * @param latLonType coordinate system, GeocodeSearch.AMAP
     */
    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
    }

    public LatLonPoint getPoint() {
        return point;
    }
}
