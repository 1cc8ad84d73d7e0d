/*
 * Stand-in for the WeChat SDK, which is not served: an answer from the WeChat app, errCode 0 for
 * success. WeChat (when a test installs it) answers every payment unpaid.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    public int errCode;
    public String errStr;

    /** The command type of the request answered, e.g. 5 for pay. */
    public abstract int getType();
}
