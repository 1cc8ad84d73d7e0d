/*
 * Stand-in for the WeChat SDK, which is not served: an answer from the WeChat app, errCode 0 for
 * success. WeChat is never present, so none ever arrives.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    public int errCode;
    public String errStr;

    /** The command type of the request answered, e.g. 5 for pay. */
    public abstract int getType();
}
