/*
 * Stand-in for the Umeng social SDK (sign-in and share), which is not served: a platform's
 * handler, registered in SocializeConfig under its request code. No platform client is ever
 * present, so isClientInstalled() is false and there is never an authorisation to complete.
 */
package com.umeng.socialize.sso;

import android.content.Intent;

import com.umeng.socialize.bean.SocializeConfig;

public abstract class UMSsoHandler {

    /** The request code the platform's sign-in activity would answer with. */
    public abstract int getRequestCode();

    /** Registers this handler in the configuration. */
    public void addToSocialSDK() {
        SocializeConfig.getSocializeConfig().setSsoHandler(this);
    }

    public boolean isClientInstalled() {
        return false;
    }

    /** Completes a sign-in from the platform's answer; none is ever underway, so nothing happens. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
