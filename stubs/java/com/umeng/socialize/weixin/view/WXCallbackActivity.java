/*
 * Stand-in for the Umeng social SDK (sign-in and share), which is not served: the activity
 * WeChat would call back with a sign-in or share outcome. Without a WeChat client there is
 * never one to handle, so it closes at once.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
