/*
 * Stand-in for the Umeng social SDK (sign-in and share), which is not served: a share to QQ Zone.
 */
package com.umeng.socialize.media;

public class QZoneShareContent extends BaseShareContent {
}
