/*
 * Stand-in for the Umeng social SDK (sign-in and share), which is not served: the platforms.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA
}
