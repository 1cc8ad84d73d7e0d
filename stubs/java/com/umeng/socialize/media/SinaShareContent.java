/*
 * Stand-in for the Umeng social SDK (sign-in and share), which is not served: a share to Sina Weibo.
 */
package com.umeng.socialize.media;

public class SinaShareContent extends BaseShareContent {
}
