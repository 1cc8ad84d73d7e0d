/*
 * Stand-in for the AMap geocoder, which is not served (see GeocodeSearch): the answer to a
 * reverse lookup.
 */
package com.amap.api.services.geocoder;

public class RegeocodeResult {

    private final RegeocodeAddress address;

    RegeocodeResult(RegeocodeAddress address) {
        this.address = address;
    }

    public RegeocodeAddress getRegeocodeAddress() {
        return address;
    }
}
