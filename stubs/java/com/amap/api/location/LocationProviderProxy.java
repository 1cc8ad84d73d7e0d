/*
 * Stand-in for the AMap location SDK, which is not served: hands on Android's LocationManager
 * (see LocationManagerProxy). Names of the providers a caller may ask for.
 */
package com.amap.api.location;

public class LocationProviderProxy {

    /** AMap's network location; the stand-in takes every enabled device provider for it. */
    public static final String AMapNetwork = "lbs";

    private LocationProviderProxy() {
    }
}
