/*
 * Stand-in for the WeChat SDK, which is not served: API levels of the WeChat app.
 */
package com.tencent.mm.sdk.constants;

public final class Build {

    /** The first WeChat API level that can pay. */
    public static final int PAY_SUPPORTED_SDK_INT = 570425345;

    private Build() {
    }
}
