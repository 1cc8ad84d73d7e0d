/*
 * Stand-in for the Umeng social SDK (sign-in and share), which is not served: the share entity a
 * result names. Nothing is ever shared, so it carries nothing.
 */
package com.umeng.socialize.bean;

public class SocializeEntity {
}
