/*
 * Stand-in for the Umeng social SDK (sign-in and share), which is not served: the Sina Weibo
 * handler.
 */
package com.umeng.socialize.sso;

public class SinaSsoHandler extends UMSsoHandler {

    @Override
    public int getRequestCode() {
        return 5659;
    }
}
