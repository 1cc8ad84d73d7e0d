/*
 * Stand-in for the AMap cloud search, which is not served (see CloudSearch): a query that cannot
 * be built.
 */
package com.amap.api.cloud.model;

public class AMapCloudException extends Exception {

    public AMapCloudException(String message) {
        super(message);
    }
}
