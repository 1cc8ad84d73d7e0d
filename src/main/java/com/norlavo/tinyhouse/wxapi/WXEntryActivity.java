/*
 * Inherits all its behavior from the Umeng WeChat callback activity and adds none.
 */
package com.norlavo.tinyhouse.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
