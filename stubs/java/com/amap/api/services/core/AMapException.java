/*
 * Stand-in for the AMap search SDK, which is not served (see PlaceTable): a search request that
 * cannot be sent.
 */
package com.amap.api.services.core;

public class AMapException extends Exception {

    public AMapException(String message) {
        super(message);
    }
}
