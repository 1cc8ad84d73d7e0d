/*
 * Stand-in for the AMap geocoder, which is not served (see GeocodeSearch): the address found for
 * a point.
 */
package com.amap.api.services.geocoder;

public class RegeocodeAddress {

    private final String formatAddress;

    RegeocodeAddress(String formatAddress) {
        this.formatAddress = formatAddress;
    }

    /** Province, city, district and street, e.g. 河北省廊坊市广阳区新华路37号. */
    public String getFormatAddress() {
        return formatAddress;
    }
}
