/*
 * Stand-in for the Umeng social SDK (sign-in and share), which is not served: a share to a
 * WeChat friend.
 */
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

public class WeiXinShareContent extends BaseShareContent {
}
