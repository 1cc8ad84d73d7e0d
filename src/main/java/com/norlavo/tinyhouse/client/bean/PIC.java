package com.norlavo.tinyhouse.client.bean;

import java.io.Serializable;

/**
 * One picture: the URL to show in a list and the URL of its large version.
 */
public class PIC implements Serializable {

	private static final long serialVersionUID = 1L;

	private String url;
	private String bigUrl;

	public PIC() {
	}

	public PIC(String url, String bigUrl) {
		this.url = url;
		this.bigUrl = bigUrl;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getBigUrl() {
		return bigUrl;
	}

	public void setBigUrl(String bigUrl) {
		this.bigUrl = bigUrl;
	}
}
