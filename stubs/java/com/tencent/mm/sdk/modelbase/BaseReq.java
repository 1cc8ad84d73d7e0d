/*
 * Stand-in for the WeChat SDK, which is not served: a request to the WeChat app. WeChat is never
 * present unless a test installs it (WXAPIFactory.installedApiLevel).
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    /** The command type, e.g. 5 for pay. */
    public abstract int getType();
}
