/*
 * Stand-in for the AMap geocoder, which is not served (see GeocodeSearch): the answer to a
 * forward lookup. The app makes none, so it carries nothing.
 */
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
