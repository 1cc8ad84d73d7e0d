/*
 * Stand-in for the Umeng social SDK (sign-in and share), which is not served: a share to QQ.
 */
package com.umeng.socialize.media;

public class QQShareContent extends BaseShareContent {
}
