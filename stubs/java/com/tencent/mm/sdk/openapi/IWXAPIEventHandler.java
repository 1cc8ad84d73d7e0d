/*
 * Stand-in for the WeChat SDK, which is not served: hears requests and answers that WeChat hands
 * to the app. WeChat is never present, so it hears none.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {

    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
