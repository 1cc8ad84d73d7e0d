/*
 * Holds one labelled value and an optional link, shown by BasicPropAdapter.
 */
package com.norlavo.tinyhouse.client.ui.lp.inner;

public class BasicInfo {
	public String key;
	public String value;
	public String url;
}
