/*
 * Stand-in for the AMap location SDK, which is not served: hands on Android's LocationManager
 * (see LocationManagerProxy). A device fix, named after the nearest place of the stand-in place
 * table, or a failed fix whose exception carries a non-zero code.
 */
package com.amap.api.location;

import android.location.Location;

import com.amap.api.services.core.PlaceTable;

public class AMapLocation extends Location {

    /** A fix only takes a place's name when it lies this close. */
    private static final double POI_RANGE_METRES = 1000;

    private final AMapLocException exception;
    private final String poiName;

    AMapLocation(Location fix) {
        super(fix);
        exception = new AMapLocException(AMapLocException.SUCCESS, "success");
        PlaceTable.Place p = PlaceTable.nearest(fix.getLatitude(), fix.getLongitude(), POI_RANGE_METRES);
        poiName = p == null ? "" : p.name;
    }

    AMapLocation(String provider, int errorCode, String message) {
        super(provider);
        exception = new AMapLocException(errorCode, message);
        poiName = "";
    }

    public AMapLocException getAMapException() {
        return exception;
    }

    /** The nearest place's name, "" when none is near or there is no fix. */
    public String getPoiName() {
        return poiName;
    }
}
