/*
 * Stand-in for the AMap location SDK, which is not served: hands on Android's LocationManager
 * (see LocationManagerProxy). The outcome of a fix: code 0 is a fix, anything else is none.
 */
package com.amap.api.location;

public class AMapLocException extends Exception {

    /** A fix. */
    public static final int SUCCESS = 0;
    /** The device knows no location yet. */
    public static final int NO_LOCATION = 12;

    private final int errorCode;

    AMapLocException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
