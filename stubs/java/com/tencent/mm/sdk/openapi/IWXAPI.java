/*
 * Stand-in for the WeChat SDK, which is not served: the link to the WeChat app.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

    /** @return whether WeChat took the registration */
    boolean registerApp(String appId);

    /** The API level of the installed WeChat; 0 when none is installed. */
    int getWXAppSupportAPI();

    /** @return whether the request was handed to WeChat */
    boolean sendReq(BaseReq req);

    /** @return whether the intent carried something from WeChat, passed to the handler */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
