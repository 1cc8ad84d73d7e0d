/*
 * Stand-in for the Umeng social SDK (sign-in and share), which is not served: the WeChat handler,
 * for a friend or (setToCircle) for Moments. Request code 10086, which the app asks for.
 */
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.sso.UMSsoHandler;

public class UMWXHandler extends UMSsoHandler {

    private boolean toCircle;

    public UMWXHandler(Context context, String appId, String appSecret) {
    }

    /** Whether shares go to Moments rather than to a friend. */
    public void setToCircle(boolean toCircle) {
        this.toCircle = toCircle;
    }

    @Override
    public int getRequestCode() {
        return 10086;
    }
}
