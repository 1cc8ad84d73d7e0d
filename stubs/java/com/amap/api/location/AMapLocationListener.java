/*
 * Stand-in for the AMap location SDK, which is not served: hands on Android's LocationManager
 * (see LocationManagerProxy). The listener hears fixes as AMapLocation.
 */
package com.amap.api.location;

import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {

    void onLocationChanged(AMapLocation location);
}
